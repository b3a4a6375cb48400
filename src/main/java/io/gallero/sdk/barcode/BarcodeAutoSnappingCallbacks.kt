package io.gallero.sdk.barcode

import app.camera6.PauseResumeListener
import app.camera6.TakePictureListener

/**
 * Lets the barcode auto-snapping controller shoot only while the camera is resumed.
 */
internal class CameraStateCallback(private val controller: BarcodeAutoSnappingController) : PauseResumeListener {
    override fun onResume() {
        controller.isResumed.set(true)
    }

    override fun onPause() {
        controller.isResumed.set(false)
    }
}

/**
 * Clears the controller's pending shot when a requested picture is cancelled.
 */
internal class TakePictureCallback(private val controller: BarcodeAutoSnappingController) : TakePictureListener {
    override fun onTakePictureRequested() {}

    override fun onTakePictureCancelled() {
        controller.isAutoSnappingShooting.set(false)
    }
}
