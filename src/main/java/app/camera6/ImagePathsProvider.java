package app.camera6;

/**
 * Exposes file paths for the frame image and the captured image.
 */
public interface ImagePathsProvider {
    String getFrameImagePath();

    String getCapturedImagePath();
}
