/*
 * Runs one of four small actions chosen by mode, each applying the stored boolean to the stored
 * target, which is cast to the type that mode expects. Mode 0 replies to a Flutter call, 1 sets
 * the camera shutter sound, 2 sets a recorder's silenced state, and any other mode sets a
 * pending-resume flag. A target that does not match the mode fails with ClassCastException.
 */
package app.plugin;

import app.ui.Logger2;

import android.hardware.Camera;
import android.util.Log;

import app.api.ScannerApiInfo;

import io.flutter.plugin.common.MethodChannel;

import app.camera6.CameraView;

import app.recorder.Recorder;

import androidx.dynamicanimation.animation.a_2;

import app.state.ResumeState;

public final class UiThreadTask implements Runnable {

    public final int mode;

    public final boolean flag;

    public final Object target;

    public UiThreadTask(int mode, Object target, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object target = this.target;
        boolean value = this.flag;
        switch (mode) {
            case 0:
                ((MethodChannel.Result) target).success(Boolean.valueOf(value));
                return;
            case 1:
                boolean enableSound = value;
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                // The capability check reads camera id 0's info; the change is skipped when no
                // camera is open or shutter sound can't be disabled.
                Camera.getCameraInfo(0, cameraInfo);
                Camera camera = ((CameraView) target).camera;
                if (camera != null && cameraInfo.canDisableShutterSound) {
                    try {
                        camera.enableShutterSound(enableSound);
                    } catch (RuntimeException e) {
                        Log.e("CameraView", "Could not work with camera?", e);
                    }
                }
                return;
            case 2:
                Recorder recorder = (Recorder) ((ScannerApiInfo) target).recorder;
                // Acts only on a real change: with silenced false and value true, it stores true
                // and calls applyState(true), while a repeated value is only logged.
                if (recorder.silenced != value) {
                    recorder.silenced = value;
                    recorder.applyState(true);
                    return;
                } else {
                    Logger2.logMessage("Recorder", "Audio source silenced transitions to the same state " + value);
                    return;
                }
            default:
                ResumeState resumeState = (ResumeState) ((a_2) target).b;
                resumeState.pendingResume = value;
                // The flag is always stored, but resume runs right away only when state equals 2.
                if (resumeState.state == 2) {
                    resumeState.resume();
                    return;
                }
                return;
        }
    }
}
