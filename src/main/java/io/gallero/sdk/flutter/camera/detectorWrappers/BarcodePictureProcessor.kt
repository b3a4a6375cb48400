/*
 * Reports a barcode-mode picture to the Dart side, then restarts the preview on the main thread.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.image.ImageRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.gallero.sdk.flutter.camera.runStep

class BarcodePictureProcessor(
    private val detector: BarcodeDetector,
    private val ref: ImageRef,
) {
    suspend operator fun invoke() {
        withContext(detector.returnContext) {
            // Suspends until Dart answers, so the preview restarts only afterward.
            BarcodePictureTaken(detector,ref)()
        }
        withContext(Dispatchers.Main) {
            runStep(BarcodePreviewStarter(detector, null))
        }
    }
}
