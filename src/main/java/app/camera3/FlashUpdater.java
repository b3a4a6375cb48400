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
 * Switches the view's flash use on or off. Each run makes one call, and nothing here checks
 * whether the device has a flash.
 */
public final class FlashUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final boolean $enabled;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        this.$view.useFlash(this.$enabled);
        return Unit.INSTANCE;
    }

    /**
     * The continuation comes first here, and create keeps the same order.
     */
    public FlashUpdater(c_2 continuation, IGalleroCameraView $view, boolean $enabled) {
        super(2, continuation);
        this.$view = $view;
        this.$enabled = $enabled;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new FlashUpdater(completion, this.$view, this.$enabled);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((FlashUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
