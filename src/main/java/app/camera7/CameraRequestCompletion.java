/*
 * Suspend lambda that, when run in a coroutine scope, rethrows a failed outcome and otherwise
 * hands the captured request to that request's own callback. create makes a fresh copy holding the
 * same request for each run, and invoke builds that copy and starts it with Unit. It finishes
 * without suspending and returns Unit.
 */
package app.camera7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import app.camera4.CameraRequest;
import app.camera4.RequestCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CameraRequestCompletion extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraRequest request;

    public CameraRequestCompletion(CameraRequest cameraRequest, Continuation continuation) {
        // Arity 2 matches the scope and the continuation that invoke receives.
        super(2, continuation);
        this.request = cameraRequest;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CameraRequestCompletion(this.request, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CameraRequestCompletion) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // kotlin.ResultKt.throwOnFailure runs on the outcome before any callback is reached.
        kotlin.ResultKt.throwOnFailure(outcome);
        CameraRequest cameraRequest = this.request;
        // A null request or a null callback just skips the notification, and the lambda still
        // returns Unit.
        if (cameraRequest != null) {
            RequestCallback requestCallback = cameraRequest.callback;
            if (requestCallback != null) {
                requestCallback.onRequest(cameraRequest);
            }
        }
        return Unit.INSTANCE;
    }
}
