package app.camera6;

public interface CameraCallbacks {
    /**
     * Interface fields are implicitly static final, so every implementer shares one instance.
     */
    com.google.gson.internal.g_2 cache = new com.google.gson.internal.g_2(10);
    /**
     * Called when the camera hardware is opened and ready to be used.
     */
    void onCameraOpened();
}
