package app.camera6;

import io.gallero.sdk.image.ImageRef;

import java.util.List;

/**
 * Receives each captured photo with its orientation, its metadata list and its mirroring flag.
 */
public interface PictureTakenListener {

    /**
     * Fired once the photo is taken. Indicates that the photo is ready.
     *
     * @param cameraFrameImage   The taken image wrapped into {@link ImageRef}.
     * @param imageOrientation   The take image orientation.
     */
    void onPictureTakenInternal(ImageRef cameraFrameImage, int imageOrientation, List<android.graphics.PointF> metadata, boolean isMirrored);
}
