/*
 * Adapts a callback into a two-argument suspend function. invoke casts its first argument to
 * Result.Failure, and create stores that value in a new instance bound to the given continuation.
 * invokeSuspend then passes the stored failure to the callback and returns Unit without
 * suspending.
 */
package app.creditcard;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Passes each failure to the callback. */
public final class CreditCardFailureHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled by create; an instance made by the constructor alone keeps null, and invokeSuspend
     * would pass that null to the callback.
     */
    public Object failure;
    public final Function1 callback;

    public CreditCardFailureHandler(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CreditCardFailureHandler creditCardFailureHandler = new CreditCardFailureHandler(this.callback, continuation);
        creditCardFailureHandler.failure = obj;
        return creditCardFailureHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((CreditCardFailureHandler) create((Result.Failure) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed Kotlin Result carried by this resumption before the callback is
        // reached.
        ResultKt.throwOnFailure(obj);
        this.callback.invoke((Result.Failure) this.failure);
        return Unit.INSTANCE;
    }
}
