package app.camera7;

import app.camera4.CameraRequest;
import app.camera4.RequestCallback;
import app.scan.ui.ResultKt2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that passes request to its own callback. A null request or a null callback makes
 * it do nothing.
 */
public final class CameraRequestCompletion extends fb.i_2 implements Function2 {
    public final CameraRequest request;

    public CameraRequestCompletion(CameraRequest cameraRequest, db.c_2 continuation) {
        super(2, continuation);
        this.request = cameraRequest;
    }

    @Override
    public final db.c_2 create(Object value, db.c_2 continuation) {
        // Only request is carried over, so every run starts with the given continuation and no
        // other state.
        return new CameraRequestCompletion(this.request, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CameraRequestCompletion) create((zb.B_2) scope, (db.c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        eb.a_2 suspended = eb.a_2.COROUTINE_SUSPENDED;
        // ResultKt2.throwOnFailure runs on the outcome before any callback is reached.
        ResultKt2.throwOnFailure(outcome);
        CameraRequest cameraRequest = this.request;
        if (cameraRequest != null) {
            RequestCallback requestCallback = cameraRequest.callback;
            if (requestCallback != null) {
                requestCallback.onRequest(cameraRequest);
            }
        }
        return Unit.INSTANCE;
    }
}
