/*
 * Coroutine body that sets both max-snapping flags on a camera view from a captured DetectionMode.
 * The quality flag and the size flag always get the same value: the first two mode ordinals clear
 * both, and the third sets both. invoke builds a copy through create and runs it with Unit in one
 * pass.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import io.gallero.sdk.ui.camera.IGalleroCameraView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import Za.p_2;

public final class MaxSnappingUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final DetectionMode $mode;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Selection goes by ordinal, so reordering the DetectionMode constants changes the result;
        // for example, ordinal 2 gives true to both setters, while ordinals 0 and 1 give false.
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
            // An ordinal above 2 ends the coroutine with p_2 and changes neither flag.
            default:
                throw new p_2(0);
        }
        return Unit.INSTANCE;
    }

    public MaxSnappingUpdater(DetectionMode $mode, IGalleroCameraView $view, Continuation continuation) {
        super(2, continuation);
        this.$mode = $mode;
        this.$view = $view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MaxSnappingUpdater($mode, $view, completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((MaxSnappingUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
