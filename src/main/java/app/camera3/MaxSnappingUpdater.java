package app.camera3;

import R5.z5_2;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import Za.p_2;
import db.c_2;
import eb.a_2;
import fb.i_2;
import zb.B_2;

/**
 * Applies a DetectionMode to the view's max snapping flags. Quality and size are always set
 * together, so both are on or both are off.
 */
public final class MaxSnappingUpdater extends i_2 implements Function2<B_2, c_2, Object> {
    public final DetectionMode $mode;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        z5_2.b(obj);
        // This matches raw ordinals, so reordering DetectionMode constants changes which modes
        // force maximum snapping. Any ordinal above 2 throws.
        switch (this.$mode.ordinal()) {
            case 0:
            case 1:
                this.$view.setForceMaxSnappingQuality(false);
                this.$view.setForceMaxSnappingSize(false);
                break;
            case 2:
                this.$view.setForceMaxSnappingQuality(true);
                this.$view.setForceMaxSnappingSize(true);
                break;
            default:
                throw new p_2(0);
        }
        return Unit.INSTANCE;
    }

    public MaxSnappingUpdater(DetectionMode $mode, IGalleroCameraView $view, c_2 continuation) {
        super(2, continuation);
        this.$mode = $mode;
        this.$view = $view;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new MaxSnappingUpdater($mode, $view, completion);
    }

    @Override
    public final Object invoke(B_2 p1, c_2 p2) {
        return ((MaxSnappingUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
