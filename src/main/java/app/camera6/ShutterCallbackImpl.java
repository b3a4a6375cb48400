/*
 * Camera.ShutterCallback whose onShutter method performs no action at all.
 */
package app.camera6;

import android.hardware.Camera;

public final class ShutterCallbackImpl implements Camera.ShutterCallback {
    @Override
    public final void onShutter() {
        // No-op.
    }
}
