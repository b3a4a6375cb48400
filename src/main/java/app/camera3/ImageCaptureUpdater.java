package app.camera3;

import R5.z5_2;

import io.gallero.sdk.ui.camera.GalleroCameraXView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import db.c_2;
import eb.a_2;
import fb.i_2;
import zb.B_2;

/**
 * Unlike the other updaters, this view is typed as GalleroCameraXView. Callers must already hold a
 * CameraX view, because no instanceof check happens here.
 */
public final class ImageCaptureUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final boolean $enabled;
    public final GalleroCameraXView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        this.$view.setImageCaptureEnabled(this.$enabled);
        return Unit.INSTANCE;
    }

    public ImageCaptureUpdater(GalleroCameraXView $view, boolean $enabled, c_2 continuation) {
        super(2, continuation);
        this.$view = $view;
        this.$enabled = $enabled;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new ImageCaptureUpdater(this.$view, this.$enabled, completion);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((ImageCaptureUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
