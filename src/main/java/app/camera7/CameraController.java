/*
 * Declares the operations a camera controller exposes: registering a callback, activity and
 * readiness checks, a reset, flash and torch switches, a state snapshot, and a start attempt that
 * takes settings and a request and returns a boolean.
 */
package app.camera7;

import app.camera2.ImageProxy;

import app.camera4.CameraCallback;
import app.camera4.CameraRequest;
import app.camera4.CameraSettings;

public interface CameraController {
    public abstract void setCallback(CameraCallback callback);

    public abstract boolean isActive();

    public abstract void reset();

    public abstract boolean isReady();

    public abstract void setFlashEnabled(boolean enabled);

    public abstract void setTorchEnabled(boolean enabled);

    public abstract ImageProxy getState();

    public abstract boolean tryStart(CameraSettings settings, CameraRequest request);
}
