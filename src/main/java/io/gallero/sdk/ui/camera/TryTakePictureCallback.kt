/*
 * Receives the in-memory result of an ImageCapture request for the view. On success it posts the
 * flash and capture notification to the UI thread. Separately, on the camera executor, it wraps
 * the encoded bytes and hands them to every picture callback. On failure it logs the error and
 * reports a cancellation.
 */
package io.gallero.sdk.ui.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import io.gallero.sdk.image.BufferImageLoadOptions
import io.gallero.sdk.image.BufferLoadMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.camera.SnapFlashView.Companion.flash

class TryTakePictureCallback(
    private val view: GalleroCameraXView
) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        // Once the executor is shut down no work can be queued, so the proxy is closed here. An
        // ImageProxy left open keeps its buffer and can stall later captures.
        if (view.cameraExecutor.isShutdown) {
            image.close()
            return
        }
        view.post { notifyCaptureSuccess() }
        view.cameraExecutor.execute { processCapturedImage(image) }
    }

    override fun onError(exception: ImageCaptureException) {
        view.logger.e("GalleroCameraXView", "Photo capture failed: ${exception.message}")
        view.logger.logException(exception)
        view.notifyTakePictureCancelled()
    }

    private fun notifyCaptureSuccess() {
        if (view.isFlashEnabled()) {
            view.snapFlashView.post {
                view.snapFlashView.flash()
            }
        }
        view.captureCallback?.onImageCaptured()

        view.logger.d("GalleroCameraXView", "External CaptureCallback (no-param notifier-method) called.")
    }

    private fun processCapturedImage(image: ImageProxy) {
        // use closes the proxy when the block ends, even if wrapping the buffer throws. Plane 0 of
        // a JPEG capture holds the whole encoded image.
        val originalImage = image.use {
            val jpegByteBuffer = image.planes[0].buffer

            ImageRef.fromEncodedBuffer(jpegByteBuffer, BufferImageLoadOptions(loadMode = BufferLoadMode.LAZY))
        }
        val imageTimestamp = image.imageInfo.timestamp
        // Pass image data to all picture callbacks.
        view.pictureCallbacks.forEach { callback ->
            callback.onPictureTakenInternal(
                originalImage,
                image.imageInfo.rotationDegrees,
                emptyList(),
                view.lockPictureCapture
            )
        }
        view.logger.d("GalleroCameraXView", "'onPictureTaken' method for all pictureCallbacks called, image data passed.")
    }
}
