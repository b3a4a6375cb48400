/*
 * Coroutine body that starts one ValueAnimator when it runs. create copies the animator into a new
 * instance for each continuation, and invoke runs the body at once with Unit.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StartAnimatorRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    public final ValueAnimator animator;

    public StartAnimatorRoutine(
            ValueAnimator animator,
            Continuation continuation)
    {
        // Arity 2 corresponds to invoke's scope and continuation.
        super(2, continuation);
        this.animator = animator;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        return new StartAnimatorRoutine(animator, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return (
                (StartAnimatorRoutine)
                        this.create(
                                (CoroutineScope) scope,
                                (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        // Unlike StartAnimationRoutine, there is no running or visibility check; start is called
        // on every run.
        animator.start();
        return Unit.INSTANCE;
    }
}
