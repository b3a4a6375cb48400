package app.creditcard;

import R5.z5_2;

import fb.i_2;

import io.gallero.sdk.creditcard.CreditCardScanningResult;
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerUiResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Converts each scanning result into a UI result and passes it to the callback. */
public final class CreditCardResultHandler extends i_2 implements Function2 {
    public Object scanResult;
    public final Function1 callback;

    public CreditCardResultHandler(Function1 callback, db.c_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        // Each emission gets a fresh instance holding its own result, so a later emission never
        // overwrites this scanResult.
        CreditCardResultHandler creditCardResultHandler = new CreditCardResultHandler(this.callback, continuation);
        creditCardResultHandler.scanResult = obj;
        return creditCardResultHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        // An emitted value that is not a CreditCardScanningResult fails here with a
        // ClassCastException.
        return ((CreditCardResultHandler) create((CreditCardScanningResult) obj, (db.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        CreditCardScanningResult creditCardScanningResult = (CreditCardScanningResult) this.scanResult;
        // Status and card are passed on together as given, whatever the status says; no result is
        // filtered out.
        this.callback.invoke(new CreditCardScannerUiResult(creditCardScanningResult.getScanningStatus(), creditCardScanningResult.getCreditCard()));
        return Unit.INSTANCE;
    }
}
