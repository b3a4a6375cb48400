/*
 * Coroutine body that switches flash use on any IGalleroCameraView by forwarding the captured
 * boolean to useFlash. The view and the flag are fixed when the lambda is built. invoke calls
 * create to get a copy bound to the new continuation, then runs invokeSuspend with Unit, which
 * completes without suspending.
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

public final class FlashUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final boolean $enabled;
    public final IGalleroCameraView $view;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the view is touched.
        ResultKt.throwOnFailure(obj);
        this.$view.useFlash(this.$enabled);
        return Unit.INSTANCE;
    }

    public FlashUpdater(Continuation continuation, IGalleroCameraView $view, boolean $enabled) {
        super(2, continuation);
        this.$view = $view;
        this.$enabled = $enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FlashUpdater(completion, this.$view, this.$enabled);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation p2) {
        return ((FlashUpdater) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
