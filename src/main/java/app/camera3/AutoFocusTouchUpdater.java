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
 * Forwards one tap-to-focus setting to the view. Each run makes exactly one setter call and
 * returns Unit without suspending.
 */
public final class AutoFocusTouchUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final boolean $enabled;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        this.$view.setAutoFocusOnTouch(this.$enabled);
        return Unit.INSTANCE;
    }

    public AutoFocusTouchUpdater(c_2 continuation, IGalleroCameraView $view, boolean $enabled) {
        super(2, continuation);
        this.$view = $view;
        this.$enabled = $enabled;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        // Copies the captured view and flag so that each invocation runs on its own instance.
        return new AutoFocusTouchUpdater(completion, this.$view, this.$enabled);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((AutoFocusTouchUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
