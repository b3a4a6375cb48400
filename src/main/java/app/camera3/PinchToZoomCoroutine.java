/*
 * Passes a captured boolean to the camera view's usePinchToZoom from a coroutine body that never
 * suspends. create rebuilds the instance from the same view and flag with the new continuation,
 * and invoke runs that copy immediately. Each launch therefore makes exactly one call, using the
 * value captured at construction.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PinchToZoomCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IGalleroCameraView view;
    public final boolean enabled;

    /**
     * The continuation comes first in this constructor, unlike PhysicalZoomCoroutine and
     * ZoomRangeCoroutine, where it comes last.
     */
    public PinchToZoomCoroutine(Continuation continuation, IGalleroCameraView view, boolean enabled) {
        super(2, continuation);
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        return new PinchToZoomCoroutine(completion, this.view, this.enabled);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        return ((PinchToZoomCoroutine) this.create((CoroutineScope) coroutineScope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        // Both true and false are forwarded, so the same class serves to turn pinch zoom on and
        // off.
        this.view.usePinchToZoom(this.enabled);
        return Unit.INSTANCE;
    }
}
