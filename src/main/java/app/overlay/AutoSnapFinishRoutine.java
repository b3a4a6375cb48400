/*
 * Suspend lambda that marks the end of auto-snapping. It logs the event, cancels the owner's size
 * and alpha animators, and resets the owner's animationTime to zero. create copies the captured
 * owner and both animators into a new instance for each continuation, and invoke runs that copy
 * straight away with Unit. There is no suspension point, so the body always completes in one call
 * and returns Unit.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import android.animation.ValueAnimator;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AutoSnapFinishRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    public final AutoSnapProgressLayer owner;

    public final ValueAnimator sizeAnimator;

    public final ValueAnimator alphaAnimator;

    public AutoSnapFinishRoutine(
            AutoSnapProgressLayer PreviewOverlay,
            ValueAnimator sizeAnimator,
            ValueAnimator alphaAnimator,
            Continuation continuation)
    {
        // Arity 2 matches invoke's scope and continuation parameters.
        super(2, continuation);
        owner = PreviewOverlay;
        this.sizeAnimator = sizeAnimator;
        this.alphaAnimator = alphaAnimator;

    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        return new AutoSnapFinishRoutine(
                owner,
                sizeAnimator,
                alphaAnimator,
                continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return (
                (AutoSnapFinishRoutine)
                        this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(
                        kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed to resume is rethrown here, before anything is logged.
        kotlin.ResultKt.throwOnFailure(value);
        // The log line comes first, so it is written even when the owner is null and the next step
        // throws.
        Log.d("AutoSnapping", "onAutoSnappingFinished");
        ValueAnimator sizeAnimator = this.sizeAnimator;
        ValueAnimator alphaAnimator = this.alphaAnimator;
        AutoSnapProgressLayer owner = this.owner;
        // getClass acts as a null check on owner, so neither animator is cancelled for a null
        // owner.
        owner.getClass();

        sizeAnimator.cancel();
        alphaAnimator.cancel();
        // Zero is written after both cancels, so it is the final value whatever the cancel
        // callbacks did to animationTime.
        owner.animationTime = 0;
        return Unit.INSTANCE;
    }
}
