/*
 * Suspend lambda that cancels an AutoSnapProgressLayer's size and alpha animators, but only when
 * the layer's visibleState holds false. create copies the owner and both animators into a new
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

public final class CancelIfDisabledRoutine extends SuspendLambda
        implements Function2<Object, Object, Object>
{
    public final AutoSnapProgressLayer owner;

    public final ValueAnimator sizeAnimator;

    public final ValueAnimator alphaAnimator;

    public CancelIfDisabledRoutine(
            AutoSnapProgressLayer aPreviewOverlay,
            ValueAnimator sizeAnimator,
            ValueAnimator alphaAnimator,
            Continuation continuation)
    {
        // Arity 2 corresponds to invoke's two parameters, the scope and the continuation.
        super(2, continuation);
        owner = aPreviewOverlay;
        this.sizeAnimator = sizeAnimator;
        this.alphaAnimator = alphaAnimator;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation)
    {
        return new CancelIfDisabledRoutine(
                owner,
                sizeAnimator,
                alphaAnimator,
                continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation)
    {
        return (
                (CancelIfDisabledRoutine)
                        this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(
                        Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result rethrows here, before visibleState is read.
        kotlin.ResultKt.throwOnFailure(value);
        // The value is cast to Boolean and unboxed, so a null value throws a NullPointerException.
        // When it is true nothing happens. Unlike the cancel and finish routines, this one never
        // resets animationTime.
        if (!(Boolean) owner.visibleState.getValue())
        {
            sizeAnimator.cancel();
            alphaAnimator.cancel();
        }

        return Unit.INSTANCE;
    }
}
