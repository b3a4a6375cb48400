/*
 * Copies the minimum and maximum ratios from a captured ComposeCameraZoomRange into a new
 * ZoomRange and sets it on the camera view, inside a coroutine body that never suspends. create
 * carries the view and range into a fresh instance, and invoke runs it at once, so each launch
 * sets the range captured at construction.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.camera.ZoomRange;
import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ZoomRangeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IGalleroCameraView view;
    public final ComposeCameraZoomRange zoomRange;

    public ZoomRangeCoroutine(IGalleroCameraView view, ComposeCameraZoomRange zoomRange, Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.zoomRange = zoomRange;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        return new ZoomRangeCoroutine(this.view, this.zoomRange, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        return ((ZoomRangeCoroutine) this.create((CoroutineScope) coroutineScope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);

        ComposeCameraZoomRange zoom = this.zoomRange;
        // A new ZoomRange is built on every run, and no check that the minimum is at most the
        // maximum happens here; the two ratios reach the view exactly as stored.
        ZoomRange range = new ZoomRange(zoom.minZoomRatio, zoom.maxZoomRatio);
        this.view.setPhysicalZoomRange(range);
        return Unit.INSTANCE;
    }
}
