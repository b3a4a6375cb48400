/*
 * Turns each internal picture-taken event into a bare onImageCaptured call on the view's capture
 * callback, dropping the image, orientation, finder and flash; with no callback set, nothing
 * happens.
 */
package app.camera6

import android.graphics.PointF
import io.gallero.sdk.image.ImageRef

internal class CaptureCallbackAdapter(private val cameraView: GalleroCameraView) : PictureTakenListener {
    override fun onPictureTakenInternal(
        image: ImageRef,
        orientation: Int,
        finderRect: List<PointF>,
        flash: Boolean
    ) {
        cameraView.captureCallback?.onImageCaptured()
    }
}
