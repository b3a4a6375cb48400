package app.camera6;

public interface CameraCallbacks {
    /**
     * The callback that does nothing; interface fields are implicitly static final.
     */
    CameraCallbacks EMPTY = () -> { };
    /**
     * Called when the camera hardware is opened and ready to be used.
     */
    void onCameraOpened();
}
