package app.camera3;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Turns pinch-to-zoom on the camera view on or off to match the captured flag.
 */
public final class PinchToZoomCoroutine extends fb.i_2 implements Function2 {
    public final IGalleroCameraView view;
    public final boolean enabled;

    public PinchToZoomCoroutine(db.c_2 continuation, IGalleroCameraView view, boolean enabled) {
        super(2, continuation);
        this.view = view;
        this.enabled = enabled;
    }

    @Override
    public final db.c_2 create(Object p1, db.c_2 completion) {
        return new PinchToZoomCoroutine(completion, this.view, this.enabled);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object p2) {
        return ((PinchToZoomCoroutine) this.create((zb.B_2) coroutineScope, (db.c_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        R5.z5_2.b(p1);
        // Called on every run, whether or not the setting has changed since the last one.
        this.view.usePinchToZoom(this.enabled);
        return Unit.INSTANCE;
    }
}
