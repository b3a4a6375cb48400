/*
 * Stops the camera preview as soon as an image has been captured.
 */
package io.gallero.sdk.barcode.ui

import app.camera6.ImageCapturedListener

class InitCameraImageCapturedListener(private val view: BarcodeScanAndCountView) :
    ImageCapturedListener {
    override fun onImageCaptured() {
        view.binding.galleroCameraView.stopPreview()
    }
}
