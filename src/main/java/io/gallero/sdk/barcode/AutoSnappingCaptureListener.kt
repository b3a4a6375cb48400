/*
 * Ends an auto-snapping shot once its picture is delivered by resetting shared state on the
 * controller.
 */
package io.gallero.sdk.barcode

import app.camera6.PictureCallback
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef

class AutoSnappingCaptureListener(val autoSnappingController : BarcodeAutoSnappingController) : PictureCallback() {
    override fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo) {
        // Drops every callback and message still queued on the controller's main-thread handler,
        // so nothing scheduled for this shot runs afterwards.
        autoSnappingController.mainThreadHandler.removeCallbacksAndMessages(null)
        // Cleared after the queue is emptied, marking that no auto-snapped shot is in progress any
        // more.
        autoSnappingController . isAutoSnappingShooting . set(false)
    }
}
