/*
 * Coroutine body that reports one captured Result.Failure to the view model's cameraSession field.
 * create copies the view model and failure into a new instance for each run, and invoke executes
 * the body straight away.
 */
package app.camera5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import io.gallero.common.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FailureNotification extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraScreenViewModel viewModel;
    public final Result.Failure failure;

    public FailureNotification(CameraScreenViewModel cameraScreenViewModel, Result.Failure failure, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cameraScreenViewModel;
        this.failure = failure;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FailureNotification(this.viewModel, this.failure, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, not used; the cast throws if something other than a
        // CoroutineScope is passed.
        return ((FailureNotification) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(obj);

        // Reached only when the resume carried no failure; each run reports exactly once.
        this.viewModel.cameraSession.reportFailure(this.failure);
        return Unit.INSTANCE;
    }
}
