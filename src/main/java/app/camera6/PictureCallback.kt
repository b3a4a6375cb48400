/*
 * Adapts the internal picture-taken listener to a simpler callback: the view orientation and flash
 * flag are packed into a CaptureInfo and passed on with the image, while the finder polygon is
 * dropped.
 */
package app.camera6

import android.graphics.PointF
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef

abstract class PictureCallback : PictureTakenListener {
    override fun onPictureTakenInternal(
        image: ImageRef,
        viewOrientation: Int,
        finderRect: List<PointF>,
        flash: Boolean
    ) {
        onPictureTaken(image, CaptureInfo(viewOrientation, flash))
    }

    abstract fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo)

    companion object {
        @JvmField
        val NULL: PictureCallback = EmptyPictureCallback()
    }
}
