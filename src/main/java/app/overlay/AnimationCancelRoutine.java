/*
 * Suspend lambda that cancels an AutoSnapProgressLayer's size and alpha animators and then resets
 * the layer's animationTime to zero. create copies the captured owner and both animators into a
 * fresh instance bound to the given continuation. invoke builds that instance and runs its body at
 * once with Unit. The body has no suspension point, so it finishes in a single step and returns
 * Unit.
 */
package app.overlay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnimationCancelRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    public final AutoSnapProgressLayer owner;

    public final ValueAnimator sizeAnimator;

    public final ValueAnimator alphaAnimator;

    public AnimationCancelRoutine(
            AutoSnapProgressLayer aPreviewOverlay,
            ValueAnimator sizeAnimator,
            ValueAnimator alphaAnimator,
            Continuation continuation)
    {
        // Arity 2 matches the two-argument invoke, which takes a scope and a continuation.
        super(2, continuation);
        owner = aPreviewOverlay;
        this.sizeAnimator = sizeAnimator;
        this.alphaAnimator = alphaAnimator;
    }

    /**
     * The value argument is ignored; the copy shares the same owner and animator objects.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        return new AnimationCancelRoutine(
                owner,
                sizeAnimator,
                alphaAnimator,
                continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return ((AnimationCancelRoutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the value the coroutine resumed with is a failed Result.
        kotlin.ResultKt.throwOnFailure(value);
        ValueAnimator sizeAnimator = this.sizeAnimator;
        ValueAnimator alphaAnimator = this.alphaAnimator;
        AutoSnapProgressLayer animationState = this.owner;
        // getClass serves as a null check on owner, so a null owner throws before either animator
        // is cancelled.
        animationState.getClass();

        sizeAnimator.cancel();
        alphaAnimator.cancel();
        // The reset comes after both cancels, so zero is the last value written even if a cancel
        // runs listener code that reads animationTime.
        animationState.animationTime = 0;
        return Unit.INSTANCE;
    }
}
