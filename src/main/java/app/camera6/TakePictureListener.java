package app.camera6;

/**
 * Notified when a picture is requested and when that request is cancelled.
 */
public interface TakePictureListener {

    void onTakePictureRequested();

    void onTakePictureCancelled();
}
