/*
 * Coroutine body that locks or releases the camera's minimum focus distance. The captured flag
 * goes to lockMinFocusDistance. When unlocking, the body also restores continuous focus, so the
 * lock state is set first and the focus mode second. invoke rebuilds the lambda through create and
 * runs it once with Unit.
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

public final class FocusLockUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final boolean $locked;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$view.lockMinFocusDistance(this.$locked);
        // Only the false case calls continuousFocus; with true, lockMinFocusDistance is the only
        // call made.
        if (!this.$locked) {
            this.$view.continuousFocus();
        }
        return Unit.INSTANCE;
    }

    public FocusLockUpdater(Continuation continuation, IGalleroCameraView $view, boolean $locked) {
        super(2, continuation);
        this.$view = $view;
        this.$locked = $locked;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FocusLockUpdater(completion, this.$view, this.$locked);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((FocusLockUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
