package app.camera3;

import R5.z5_2;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import db.c_2;
import eb.a_2;
import fb.i_2;
import zb.B_2;

public final class FocusLockUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final boolean $locked;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        // Continuous focus is restarted only when unlocking. Locking makes no further focus call.
        this.$view.lockMinFocusDistance(this.$locked);
        if (!this.$locked) {
            this.$view.continuousFocus();
        }
        return Unit.INSTANCE;
    }

    /**
     * The continuation comes first here, unlike some sibling updaters, and create passes arguments
     * in this same order.
     */
    public FocusLockUpdater(c_2 continuation, IGalleroCameraView $view, boolean $locked) {
        super(2, continuation);
        this.$view = $view;
        this.$locked = $locked;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new FocusLockUpdater(completion, this.$view, this.$locked);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((FocusLockUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
