/*
 * Coroutine body that passes a captured flag to the view's isSnapAnimationEnabled. invoke makes a
 * copy through create, bound to the new continuation, and calls invokeSuspend with Unit. The call
 * completes in one pass and returns Unit.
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

public final class SnapAnimationUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final boolean $enabled;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed start result is rethrown here, so the flag is not applied.
        ResultKt.throwOnFailure(obj);
        this.$view.isSnapAnimationEnabled(this.$enabled);
        return Unit.INSTANCE;
    }

    /**
     * The order is continuation first, then view and flag, and create calls this constructor in
     * the same order.
     */
    public SnapAnimationUpdater(Continuation continuation, IGalleroCameraView $view, boolean $enabled) {
        super(2, continuation);
        this.$view = $view;
        this.$enabled = $enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SnapAnimationUpdater(completion, this.$view, this.$enabled);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((SnapAnimationUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
