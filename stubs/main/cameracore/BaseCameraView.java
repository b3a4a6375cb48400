// Stand-in for the CWAC camera library's camera view (see CameraCore.kt): holds the camera, its
// parameters and the preview state. It opens no camera itself.
package cameracore;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;

public abstract class BaseCameraView extends FrameLayout implements Camera.AutoFocusCallback {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler uiHandler = handler;
    public static final Handler mainHandler = handler;

    public boolean orientationLocked;
    public boolean orientationLockValue;
    public final OrientationEventListener orientationListener;
    private CameraHost cameraHost;
    private Camera previewCamera;
    private boolean previewing;
    private Camera.Size defaultPreviewSize;
    private Camera.Size defaultPictureSize;

    public BaseCameraView(Context context) {
        super(context);
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };
    }

    public CameraHost getCameraHost() {
        return cameraHost;
    }

    public void setCameraHost(CameraHost host) {
        cameraHost = host;
    }

    public Camera getPreviewCamera() {
        return previewCamera;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void setPreviewing(boolean value) {
        previewing = value;
    }

    /** Called with the opened camera. */
    public void onCameraAttached(Camera camera) {
        previewCamera = camera;
    }

    /** Applies the parameters and starts the preview of the attached camera. */
    public void configureAndStartPreview() {
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (cameraHost != null) {
            cameraHost.onAutoFocus(success, camera);
        }
    }

    /** The clockwise rotation that the preview is shown with; the stand-in shows it unrotated. */
    public int getDisplayOrientation() {
        return 0;
    }

    public Camera.Parameters getCameraParameters() {
        try {
            return previewCamera == null ? null : previewCamera.getParameters();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setCameraParameters(Camera.Parameters parameters) {
        handler.post(() -> setCameraParametersSync(parameters));
    }

    public void setCameraParametersSync(Camera.Parameters parameters) {
        if (parameters != null && previewCamera != null) {
            previewCamera.setParameters(parameters);
        }
    }

    public Camera.Size getPreviewSize() {
        Camera.Parameters parameters = getCameraParameters();
        return parameters != null ? parameters.getPreviewSize() : defaultPreviewSize;
    }

    public void setPreviewCallbackSync(Camera.PreviewCallback callback) {
        if (previewCamera != null) {
            previewCamera.setPreviewCallbackWithBuffer(callback);
        }
    }

    public void setDefaultPreviewSize(Camera.Size size) {
        defaultPreviewSize = size;
    }

    public void setDefaultPictureSize(Camera.Size size) {
        defaultPictureSize = size;
    }

    public String getFlashMode() {
        Camera.Parameters parameters = getCameraParameters();
        return parameters == null ? null : parameters.getFlashMode();
    }

    public void setFlashMode(String mode) {
        Camera.Parameters parameters = getCameraParameters();
        if (parameters != null) {
            parameters.setFlashMode(mode);
            setCameraParameters(parameters);
        }
    }

    public ZoomRequest zoomTo(int index) {
        return new ZoomRequest(previewCamera, index);
    }

    public void stopPreviewSync() {
        if (previewCamera != null) {
            previewCamera.stopPreview();
        }
        previewing = false;
    }

    /**
     * The transaction is ignored and no callbacks are passed, so no image data arrives, unlike the
     * CWAC camera view, which hands the JPEG to its host.
     */
    public void takePictureSync(CaptureTransaction transaction) {
        if (previewCamera != null) {
            previewCamera.takePicture(null, null, null);
        }
    }
}
