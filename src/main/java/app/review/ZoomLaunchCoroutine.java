/*
 * Suspend lambda that, started in a coroutine scope, passes a TranslateYAnimation and then a
 * TranslateXAnimation for the same zoom state and duration to zb.E_2.x with that scope. create
 * makes a copy holding the scope, which invokeSuspend needs, so the instance must be started
 * through invoke or create.
 */
package app.review;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ZoomLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long durationMillis;
    public final ZoomableState zoomState;
    /**
     * Null on any instance not made by create.
     */
    public Object scope;

    public ZoomLaunchCoroutine(ZoomableState zoomState, long durationMillis, Continuation completion) {
        super(2, completion);
        this.zoomState = zoomState;
        this.durationMillis = durationMillis;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        final long durationMillis = this.durationMillis;
        final ZoomableState zoomState = this.zoomState;
        // Every copy shares the one ZoomableState, so the animations it starts act on the same
        // state.
        final ZoomLaunchCoroutine o = new ZoomLaunchCoroutine(zoomState, durationMillis, completion);
        o.scope = scope;
        return o;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final ZoomLaunchCoroutine o = (ZoomLaunchCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        return o.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result throws before either animation is created.
        kotlin.ResultKt.throwOnFailure(result);
        // Both animations run side by side; only the second job is returned.
        final CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        zb.E_2.x(coroutineScope, null, null, new TranslateYAnimation(this.zoomState, this.durationMillis, null), 3);
        return zb.E_2.x(coroutineScope, null, null, new TranslateXAnimation(this.zoomState, this.durationMillis, null), 3);
    }

}
