package app.creditcard;

import Cb.Y_2;
import Cb.Z_2;
import Cb.s_2;

import R5.z5_2;

import app.creditcard.scan.CreditCardScanViewModelBase;

import fb.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import zb.B_2;

/** Starts collecting the view model's scan results in the given scope. */
public final class CreditCardFlowCollector extends i_2 implements Function2 {
    public final Function1 callback;
    public Object scope;
    public final CreditCardScanViewModelBase viewModel;

    public CreditCardFlowCollector(CreditCardScanViewModelBase viewModel, Function1 callback, db.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        CreditCardFlowCollector creditCardFlowCollector = new CreditCardFlowCollector(this.viewModel, this.callback, continuation);
        // The scope arrives only through create, since the constructor leaves it unset.
        // invokeSuspend must therefore run on an instance made here.
        creditCardFlowCollector.scope = obj;
        return creditCardFlowCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        // A first argument that is not a B_2 fails on this cast.
        return ((CreditCardFlowCollector) create((B_2) obj, (db.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        B_2 coroutineScope = (B_2) this.scope;
        Y_2 scanResultFlow = this.viewModel.scanResultFlow;
        // The handler is built with no continuation of its own.
        CreditCardResultHandler creditCardResultHandler = new CreditCardResultHandler(this.callback, null);
        // This returns Unit right after this call without suspending, so results reach the
        // callback after invokeSuspend has finished.
        Z_2.q(new s_2(scanResultFlow, creditCardResultHandler, 2), coroutineScope);
        return Unit.INSTANCE;
    }
}
