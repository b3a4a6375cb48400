package app.camera3;

import io.gallero.sdk.camera.ZoomRange;
import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Sends the configured minimum and maximum zoom ratios to the camera view as a ZoomRange.
 */
public final class ZoomRangeCoroutine extends fb.i_2 implements Function2 {
    public final IGalleroCameraView view;
    public final ComposeCameraZoomRange zoomRange;

    public ZoomRangeCoroutine(IGalleroCameraView view, ComposeCameraZoomRange zoomRange, db.c_2 continuation) {
        super(2, continuation);
        this.view = view;
        this.zoomRange = zoomRange;
    }

    @Override
    public final db.c_2 create(Object p1, db.c_2 completion) {
        return new ZoomRangeCoroutine(this.view, this.zoomRange, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        return ((ZoomRangeCoroutine) this.create((zb.B_2) coroutineScope, (db.c_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        R5.z5_2.b(p1);

        ComposeCameraZoomRange zoom = this.zoomRange;
        // A new ZoomRange is built on every run. The ratios are passed exactly as stored, with no
        // check that the minimum is at most the maximum.
        ZoomRange range = new ZoomRange(zoom.minZoomRatio, zoom.maxZoomRatio);
        this.view.setPhysicalZoomRange(range);
        return Unit.INSTANCE;
    }
}
