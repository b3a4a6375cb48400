package app.creditcard;

import R5.z5_2;

import fb.i_2;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Passes each failure to the callback. */
public final class CreditCardFailureHandler extends i_2 implements Function2 {
    public Object failure;
    public final Function1 callback;

    public CreditCardFailureHandler(Function1 callback, db.c_2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final db.c_2 create(Object obj, db.c_2 continuation) {
        CreditCardFailureHandler creditCardFailureHandler = new CreditCardFailureHandler(this.callback, continuation);
        // Each failure gets a fresh instance, so the stored value belongs to that one emission
        // only.
        creditCardFailureHandler.failure = obj;
        return creditCardFailureHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        // A value other than Result.Failure fails on this cast with a ClassCastException.
        return ((CreditCardFailureHandler) create((Result.Failure) obj, (db.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        // The failure is handed to the callback unchanged; none is mapped or dropped.
        this.callback.invoke((Result.Failure) this.failure);
        return Unit.INSTANCE;
    }
}
