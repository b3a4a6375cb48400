/*
 * Hands each taken picture, with its capture's image orientation, to the view's processing on the
 * view's snapExecutor. Pictures are dropped while the view has no barcodeScanner.
 */
package io.gallero.sdk.barcode.ui

import app.camera6.PictureCallback
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef

class InitCameraPictureCallback(private val view: BarcodeScanAndCountView) : PictureCallback() {
    companion object {
        fun forwardPictureTaken(view: BarcodeScanAndCountView, imageRef: ImageRef, captureInfo: CaptureInfo) {
            view.processPictureTaken(imageRef, captureInfo.imageOrientation)
        }
    }

    override fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo) {
        // The scanner is checked on the camera callback, before the task is queued, not when the
        // task runs.
        if (view.barcodeScanner != null) {
            view.snapExecutor.execute { forwardPictureTaken(view, image, captureInfo) }
        }
    }
}
