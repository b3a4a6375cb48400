package app.camera3;

import R5.z5_2;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import db.c_2;
import eb.a_2;
import fb.i_2;
import zb.B_2;

/**
 * Forwards one snap animation setting to the view and returns Unit without suspending.
 */
public final class SnapAnimationUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final boolean $enabled;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        // The flag is passed as the argument and any result of the call is discarded.
        this.$view.isSnapAnimationEnabled(this.$enabled);
        return Unit.INSTANCE;
    }

    public SnapAnimationUpdater(c_2 continuation, IGalleroCameraView $view, boolean $enabled) {
        super(2, continuation);
        this.$view = $view;
        this.$enabled = $enabled;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new SnapAnimationUpdater(completion, this.$view, this.$enabled);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((SnapAnimationUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
