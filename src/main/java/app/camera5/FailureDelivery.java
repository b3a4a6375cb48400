/*
 * Coroutine body that hands a stored Result.Failure to the camera session. create builds a fresh
 * instance with the same view model and failure, and invoke runs it at once. The body reports the
 * failure through getCameraSession().
 */
package app.camera5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FailureDelivery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraScreenViewModel viewModel;
    public final Result.Failure failure;

    public FailureDelivery(CameraScreenViewModel viewModel, Result.Failure failure, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.failure = failure;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FailureDelivery(this.viewModel, this.failure, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FailureDelivery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resume is rethrown here, so reportFailure is skipped in that case.
        kotlin.ResultKt.throwOnFailure(obj);

        this.viewModel.getCameraSession().reportFailure(this.failure);
        // Completes with Unit after a single report; nothing here retries or filters the failure.
        return Unit.INSTANCE;
    }
}
