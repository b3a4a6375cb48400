/*
 * Runs one CameraView action chosen by the mode int fixed at construction, so a single Runnable
 * type can be posted for several jobs: mode 0 switches focus to continuous, 1 fades a non-white
 * focus paint, 2 starts auto-focus, 3 fires the camera-opened callback, and 4 and 5 run the
 * companion zoom tasks.
 */
package app.camera6;

import android.graphics.Color;
import android.hardware.Camera;

import io.gallero.sdk.util.log.Logger;
import io.gallero.sdk.util.snap.Utils;

public final class CameraOpenRunnable implements Runnable {
    public final CameraView cameraView;

    public CameraOpenRunnable(CameraView cameraView, int i) {
        this.mode = i;
        this.cameraView = cameraView;
    }

    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CameraView view = this.cameraView;
                Logger logger = view.logger;
                logger.logMethod();
                view.cancelAutoFocus();
                // The parameters are read, changed and written back as one unit; a
                // RuntimeException at any of these steps is logged and swallowed, so run still
                // returns normally.
                try {
                    Camera.Parameters params = view.getCameraParameters();
                    Utils.enableContinuousFocus(params);
                    view.setCameraParameters(params);
                } catch (RuntimeException e) {
                    logger.logException(e);
                }

                return;
            case 1:
                view = this.cameraView;
                // Opaque white is left as it is. Any other color is made fully transparent and redrawn.
                if (view.focusPaint.getColor() != Color.WHITE) {
                    view.focusPaint.setAlpha(0);
                    view.invalidate();
                }
                return;
            case 2:
                this.cameraView.startAutoFocus();
                return;
            case 3:
                this.cameraView.cameraOpenCallback.onCameraOpened();
                return;
            case 4:
                CameraView.Companion.opticalZoomTask(this.cameraView);
                return;
            case 5:
                CameraView.Companion.absoluteZoomTask(this.cameraView);
                return;
        }

        // Reached for any mode outside 0 to 5, such as 6 or -1, and hides the focus indicator.
        this.cameraView.showFocusIndicator(false);
    }
}
