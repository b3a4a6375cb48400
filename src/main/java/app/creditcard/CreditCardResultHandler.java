/*
 * Turns each credit card scanning result into the UI result type and hands it to a callback.
 * invoke casts its first argument to CreditCardScanningResult and calls create, which stores it in
 * a new instance bound to the continuation. invokeSuspend then builds a CreditCardScannerUiResult
 * and invokes the callback, returning Unit without suspending.
 */
package app.creditcard;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.sdk.creditcard.CreditCardScanningResult;
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerUiResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Converts each scanning result into a UI result and passes it to the callback. */
public final class CreditCardResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Held as Object and cast in invokeSuspend, so a value of another type passed straight to
     * create fails there with ClassCastException.
     */
    public Object scanResult;
    public final Function1 callback;

    public CreditCardResultHandler(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CreditCardResultHandler creditCardResultHandler = new CreditCardResultHandler(this.callback, continuation);
        creditCardResultHandler.scanResult = obj;
        return creditCardResultHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((CreditCardResultHandler) create((CreditCardScanningResult) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CreditCardScanningResult creditCardScanningResult = (CreditCardScanningResult) this.scanResult;
        // The UI result is built from just two values, the scanning status and then the credit
        // card, in the constructor's order.
        this.callback.invoke(new CreditCardScannerUiResult(creditCardScanningResult.getScanningStatus(), creditCardScanningResult.getCreditCard()));
        return Unit.INSTANCE;
    }
}
