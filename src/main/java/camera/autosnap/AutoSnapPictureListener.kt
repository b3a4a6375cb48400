/*
 * Once any picture arrives, it drops pending handler posts, clears snapping and resets the
 * countdown so auto-snap can run again.
 */
package camera.autosnap

import app.camera6.PictureCallback
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef

class AutoSnapPictureListener(private val controller: AutoSnapController<*>) : PictureCallback() {
    override fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo) {
        controller.apply {
            handler.removeCallbacksAndMessages(null)
            snapping.set(false)
            resetPredicates()
        }
    }
}
