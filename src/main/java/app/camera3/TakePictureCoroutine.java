/*
 * Takes a picture on the camera view kept in an a0_2 holder. The holder is read each time this
 * runs, so the view current at that moment is used, and an empty holder means nothing happens.
 * invoke casts its first argument to DefaultCameraCallback but does not otherwise use the action.
 */
package app.camera3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.runtime.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TakePictureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final a0_2 pictureState;

    public TakePictureCoroutine(a0_2 pictureState, Continuation continuation) {
        super(2, continuation);
        this.pictureState = pictureState;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        return new TakePictureCoroutine(this.pictureState, completion);
    }

    @Override
    public final Object invoke(Object action, Object p2) {
        // Passing a non-null action that is not a DefaultCameraCallback, even another
        // BarcodeAction, makes this cast throw ClassCastException.
        return ((TakePictureCoroutine) create((DefaultCameraCallback) action, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        CameraViewHolder cameraViewHolder = (CameraViewHolder) this.pictureState.getValue();
        if (cameraViewHolder != null) {
            // The argument is fixed at false, whatever action triggered the run.
            cameraViewHolder.view.takePicture(false);
        }
        return Unit.INSTANCE;
    }
}
