package app.camera3;

import R5.z5_2;

import app.ui.style.ScreenOrientation;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import Za.p_2;
import db.c_2;
import eb.a_2;
import fb.i_2;
import zb.B_2;

/**
 * Applies a ScreenOrientation to the camera view's orientation lock, with one view call per run.
 */
public final class OrientationLockUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final ScreenOrientation $orientation;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        // This uses raw ordinals, not OrientationMapping: ordinal 0 unlocks, 1 locks to portrait
        // and 2 locks to landscape. Any other ordinal throws, and reordering ScreenOrientation
        // constants changes the result.
        switch (this.$orientation.ordinal()) {
            case 1:
                this.$view.lockToPortrait(true);
                break;
            case 2:
                this.$view.lockToLandscape(true);
                break;
            case 0:
                this.$view.unlockOrientation();
                break;
            default:
                throw new p_2(0);
        }
        return Unit.INSTANCE;
    }

    public OrientationLockUpdater(ScreenOrientation $orientation, IGalleroCameraView $view, c_2 continuation) {
        super(2, continuation);
        this.$orientation = $orientation;
        this.$view = $view;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new OrientationLockUpdater($orientation, $view, completion);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((OrientationLockUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
