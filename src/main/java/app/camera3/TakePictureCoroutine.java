package app.camera3;

import androidx.compose.runtime.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs once per take-picture action and captures with whichever camera view the state holds at
 * that moment.
 */
public final class TakePictureCoroutine extends fb.i_2 implements Function2 {
    public final a0_2 pictureState;

    public TakePictureCoroutine(a0_2 pictureState, db.c_2 continuation) {
        super(2, continuation);
        this.pictureState = pictureState;
    }

    @Override
    public final db.c_2 create(Object p1, db.c_2 completion) {
        return new TakePictureCoroutine(this.pictureState, completion);
    }

    @Override
    public final Object invoke(Object action, Object p2) {
        // The action must be a DefaultCameraCallback or the cast throws. Its value is not used
        // further.
        return ((TakePictureCoroutine) create((DefaultCameraCallback) action, (db.c_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        eb.a_2 coroutineSingletons = eb.a_2.COROUTINE_SUSPENDED;
        R5.z5_2.b(p1);
        CameraViewHolder cameraViewHolder = (CameraViewHolder) this.pictureState.getValue();
        // If the state holds no view yet, the action is dropped and nothing is captured.
        if (cameraViewHolder != null) {
            cameraViewHolder.view.takePicture(false);
        }
        return Unit.INSTANCE;
    }
}
