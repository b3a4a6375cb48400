/*
 * Callback interface with one no-argument method and no return value.
 */
package app.camera6;

public interface ImageCapturedListener {

    void onImageCaptured();
}
