/*
 * Wraps an Android CameraCaptureSession.CaptureCallback in a CaptureCallbackBase so it can be
 * passed where that base type is expected.
 */
package app.camera7;

import android.hardware.camera2.CameraCaptureSession;

import app.camera4.CaptureCallbackBase;

public final class CaptureCallbackHolder extends CaptureCallbackBase {
    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CaptureCallbackHolder(CameraCaptureSession.CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }
}
