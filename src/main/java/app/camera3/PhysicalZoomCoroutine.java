package app.camera3;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Applies physicalZoom's factor to the view, but only when zoomValue's applyValue flag is set.
 */
public final class PhysicalZoomCoroutine extends fb.i_2 implements Function2 {
    public final ZoomCameraValue zoomValue;
    public final IGalleroCameraView view;
    public final ZoomCameraValue physicalZoom;

    public PhysicalZoomCoroutine(ZoomCameraValue zoomCameraValue, IGalleroCameraView view, ZoomCameraValue zoomCameraValue2, db.c_2 continuation) {
        super(2, continuation);
        this.zoomValue = zoomCameraValue;
        this.view = view;
        this.physicalZoom = zoomCameraValue2;
    }

    @Override
    public final db.c_2 create(Object p1, db.c_2 completion) {
        return new PhysicalZoomCoroutine(this.zoomValue, this.view, this.physicalZoom, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        return ((PhysicalZoomCoroutine) this.create((zb.B_2) coroutineScope, (db.c_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        R5.z5_2.b(p1);
        // The gate is read from zoomValue while the factor comes from physicalZoom, and the two
        // may be different objects. When applyValue is false, the view's zoom is left unchanged.
        if(this.zoomValue.applyValue) {
            this.view.setPhysicalZoom(this.physicalZoom.zoomFactor);
        }
        return Unit.INSTANCE;
    }
}
