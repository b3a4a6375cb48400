/*
 * Suspend lambda that, each time it runs, wraps the index 0 in a new IndexHolder and passes it to
 * the captured callback, then completes with Unit. Nothing suspends, so the callback runs inside
 * invoke itself.
 */
package app.review;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConsumeLambdaCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;

    public ConsumeLambdaCoroutine(Function1 callback, Continuation completion) {
        super(2, completion);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // The scope is dropped; only the callback is carried into the copy.
        return new ConsumeLambdaCoroutine(this.callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConsumeLambdaCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The index is fixed at 0, whatever state exists when the coroutine runs.
        IndexHolder it = new IndexHolder(0);
        this.callback.invoke(it);
        return Unit.INSTANCE;
    }
}
