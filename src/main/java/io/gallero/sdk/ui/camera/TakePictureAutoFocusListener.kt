package io.gallero.sdk.ui.camera

class TakePictureAutoFocusListener(
    private val view: GalleroCameraXView
) : app.camera6.AutoFocusListener {

    override fun onAutoFocusCompleted() {
        view.logger.logMethod()
        takePictureAfterFocus()
    }

    /**
     * Posted on the view, so tryTakePicture runs on the main thread after
     * delayAfterFocusCompleteMs.
     */
    private fun takePictureAfterFocus() {
        // Take the picture once the configured delay after focusing has passed.
        view.postDelayed({
            view.tryTakePicture()
        }, view.delayAfterFocusCompleteMs)
    }

}
