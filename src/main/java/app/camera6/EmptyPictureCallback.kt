/*
 * A PictureCallback that ignores every taken picture; PictureCallback.NULL holds one.
 */
package app.camera6

import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef

class EmptyPictureCallback : PictureCallback() {
    override fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo) {}
}
