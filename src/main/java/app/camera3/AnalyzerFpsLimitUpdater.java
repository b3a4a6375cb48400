package app.camera3;

import R5.z5_2;

import io.gallero.sdk.ui.camera.IGalleroCameraView;
import io.gallero.sdk.ui.camera.GalleroCameraXView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import db.c_2;
import eb.a_2;
import fb.i_2;
import zb.B_2;

/**
 * Sets the frame analyzer rate limit on CameraX views only.
 */
public final class AnalyzerFpsLimitUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final int $fpsLimit;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        IGalleroCameraView iGalleroCameraView = this.$view;
        // Any other view is left unchanged and the run still returns Unit. The limit is passed on
        // as given, with no range check for zero or negative values.
        if (iGalleroCameraView instanceof GalleroCameraXView) {
            ((GalleroCameraXView) iGalleroCameraView).setAnalyzerFpsLimit(this.$fpsLimit);
        }
        return Unit.INSTANCE;
    }

    public AnalyzerFpsLimitUpdater(IGalleroCameraView $view, int $fpsLimit, c_2 continuation) {
        super(2, continuation);
        this.$view = $view;
        this.$fpsLimit = $fpsLimit;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new AnalyzerFpsLimitUpdater(this.$view, this.$fpsLimit, completion);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((AnalyzerFpsLimitUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
