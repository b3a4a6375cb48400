/*
 * Coroutine body that starts an AutoSnapProgressLayer's size animator with a given duration. It
 * does so only when neither the size nor the alpha animator is running and the layer's
 * visibleState holds true. The alpha animator is checked but never started here. create copies all
 * four captured values into a new instance for each continuation, and invoke runs the body at
 * once.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StartAnimationRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    public final ValueAnimator sizeAnimator;

    public final ValueAnimator alphaAnimator;

    public final AutoSnapProgressLayer owner;

    public final long duration;

    public StartAnimationRoutine(
            ValueAnimator sizeAnimator,
            ValueAnimator alphaAnimator,
            AutoSnapProgressLayer aPreviewOverlay,
            long duration,
            Continuation continuation)
    {
        // Arity 2 matches invoke's scope and continuation parameters.
        super(2, continuation);
        this.sizeAnimator = sizeAnimator;
        this.alphaAnimator = alphaAnimator;
        owner = aPreviewOverlay;
        this.duration = duration;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        return new StartAnimationRoutine(
                sizeAnimator,
                alphaAnimator,
                owner,
                duration,
                continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return (
                (StartAnimationRoutine)
                        this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(
                        Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        ValueAnimator sizeAnimator = this.sizeAnimator;
        // The checks short-circuit in order: a running size or alpha animator ends the test before
        // visibleState is read, so a null visible value throws only when both animators are idle.
        if (
                !sizeAnimator.isRunning() &&
                        !alphaAnimator.isRunning() &&
                        (Boolean) owner.visibleState.getValue())
        {
            // The duration is set just before start, so the run that starts the animator decides
            // its length; runs skipped by the check leave it unchanged.
            sizeAnimator.setDuration(duration);
            sizeAnimator.start();
        }

        return Unit.INSTANCE;
    }
}
