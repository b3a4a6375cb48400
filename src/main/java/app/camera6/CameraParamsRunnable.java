/*
 * Pushes a Camera's current parameters into a CameraView through setCameraParametersSync when run.
 * All three switch branches make that same call, so a mode of 0, 1 or 7 gives the same effect.
 */
package app.camera6;

import android.hardware.Camera;

import cameracore.BaseCameraView;

public final class CameraParamsRunnable implements Runnable {
    public final CameraView cameraView;
    public final Camera camera;

    public CameraParamsRunnable(CameraView cameraView, Camera camera, int i) {
        this.mode = i;
        this.cameraView = cameraView;
        this.camera = camera;
    }

    public final int mode;

    @Override
    public final void run() {
        BaseCameraView baseCameraView = this.cameraView;
        Camera camera = this.camera;
        switch (this.mode) {
            case 0:
                // getParameters is called at run time, so the view gets the values current when
                // the task executes, not when it was built.
                baseCameraView.setCameraParametersSync(camera.getParameters());
                return;
            case 1:
                baseCameraView.setCameraParametersSync(camera.getParameters());
                return;
            default:
                baseCameraView.setCameraParametersSync(camera.getParameters());
                return;
        }
    }
}
