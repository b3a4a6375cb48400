/*
 * Suspend lambda that sets symmetric bounds on the zoom state's two translation animatables. from
 * controls translateY and to controls translateX. It completes with Unit without suspending.
 */
package app.review;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScaleAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ZoomableState state;
    /**
     * Half-width of the allowed translateY range.
     */
    public final float from;
    /**
     * Half-width of the allowed translateX range.
     */
    public final float to;

    public ScaleAnimationCoroutine(ZoomableState state, float from, float to, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        final float from = this.from;
        final float to = this.to;
        // The copy shares the same ZoomableState, so bounds set by any copy affect that one state.
        return new ScaleAnimationCoroutine(this.state, from, to, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScaleAnimationCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Limits both translations to a symmetric range around zero.
        this.state.translateY.updateBounds(new Float(-this.from), new Float(this.from));
        // For example, to = 80 gives translateX bounds of -80 and 80; from works the same way for
        // translateY.
        this.state.translateX.updateBounds(new Float(-this.to), new Float(this.to));
        return Unit.INSTANCE;
    }
}
