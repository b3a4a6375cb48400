/*
 * Applies a zoom factor to a camera view from a coroutine body that never suspends, gated by a
 * flag. Two ZoomCameraValue instances are captured: the applyValue of the first decides whether
 * anything happens, and the zoomFactor of the second is what gets set. invoke builds a fresh copy
 * through create and returns the result of running it straight through.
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

public final class PhysicalZoomCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ZoomCameraValue zoomValue;
    public final IGalleroCameraView view;
    public final ZoomCameraValue physicalZoom;

    public PhysicalZoomCoroutine(ZoomCameraValue zoomCameraValue, IGalleroCameraView view, ZoomCameraValue zoomCameraValue2, Continuation continuation) {
        super(2, continuation);
        this.zoomValue = zoomCameraValue;
        this.view = view;
        this.physicalZoom = zoomCameraValue2;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        return new PhysicalZoomCoroutine(this.zoomValue, this.view, this.physicalZoom, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        return ((PhysicalZoomCoroutine) this.create((CoroutineScope) coroutineScope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        // The flag and the factor come from different objects. For example, with zoomValue (2.0,
        // false) and physicalZoom (3.0, true) nothing is set; with zoomValue (2.0, true) the view
        // receives 3.0.
        if(this.zoomValue.applyValue) {
            this.view.setPhysicalZoom(this.physicalZoom.zoomFactor);
        }
        return Unit.INSTANCE;
    }
}
