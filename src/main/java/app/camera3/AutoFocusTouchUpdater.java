/*
 * Coroutine body that turns tap-to-focus on or off on any IGalleroCameraView by passing the
 * captured flag straight to setAutoFocusOnTouch. invoke builds a fresh copy through create, which
 * keeps the same view and flag, and then runs invokeSuspend with Unit. The body finishes in one
 * pass without suspending.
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

public final class AutoFocusTouchUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final boolean $enabled;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$view.setAutoFocusOnTouch(this.$enabled);
        return Unit.INSTANCE;
    }

    /**
     * The continuation comes first here, unlike some sibling updaters, and create must pass its
     * arguments in this same order.
     */
    public AutoFocusTouchUpdater(Continuation continuation, IGalleroCameraView $view, boolean $enabled) {
        super(2, continuation);
        this.$view = $view;
        this.$enabled = $enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AutoFocusTouchUpdater(completion, this.$view, this.$enabled);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((AutoFocusTouchUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
