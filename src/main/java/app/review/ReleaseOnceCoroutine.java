/*
 * Suspend lambda whose body calls quickReset on the captured ZoomAnimator and returns Unit without
 * suspending. invoke builds a new instance through create for every start, and each start resets
 * the animator.
 */
package app.review;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReleaseOnceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ZoomAnimator store;

    public ReleaseOnceCoroutine(ZoomAnimator store, Continuation completion) {
        super(2, completion);
        this.store = store;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Only the animator is copied; the coroutine scope passed in is not used.
        return new ReleaseOnceCoroutine(this.store, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReleaseOnceCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Runs after throwOnFailure, so a resume with a failure skips the reset.
        this.store.quickReset();
        return Unit.INSTANCE;
    }
}
