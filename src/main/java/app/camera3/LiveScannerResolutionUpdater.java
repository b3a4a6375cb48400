package app.camera3;

import R5.z5_2;

import io.gallero.sdk.ui.camera.CameraLiveScannerResolution;
import io.gallero.sdk.ui.camera.IGalleroCameraView;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import db.c_2;
import eb.a_2;
import fb.i_2;
import zb.B_2;

/**
 * Sets the live scanner resolution on CameraX views only.
 */
public final class LiveScannerResolutionUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final CameraLiveScannerResolution $resolution;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        IGalleroCameraView iGalleroCameraView = this.$view;
        // For any other IGalleroCameraView this run changes nothing and returns Unit. The
        // resolution is forwarded without checks, so whatever the caller captured reaches the
        // setter unchanged.
        if (iGalleroCameraView instanceof GalleroCameraXView) {
            ((GalleroCameraXView) iGalleroCameraView).setLiveScannerResolution(this.$resolution);
        }
        return Unit.INSTANCE;
    }

    public LiveScannerResolutionUpdater(IGalleroCameraView $view, CameraLiveScannerResolution $resolution, c_2 continuation) {
        super(2, continuation);
        this.$view = $view;
        this.$resolution = $resolution;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new LiveScannerResolutionUpdater(this.$view, this.$resolution, completion);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((LiveScannerResolutionUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
