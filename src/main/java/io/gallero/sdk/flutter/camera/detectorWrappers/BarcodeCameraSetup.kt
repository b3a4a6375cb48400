/*
 * Wraps one setup step for the barcode camera. Invoking it switches to the detector's
 * returnContext and passes a BarcodeCameraOpenHandler for this view to runStep.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import kotlinx.coroutines.withContext
import io.gallero.sdk.flutter.camera.runStep

class BarcodeCameraSetup(
    private val detector: BarcodeDetector,
    private val view: GalleroCameraContainerView,
) {
    suspend operator fun invoke() {
        withContext(detector.returnContext) {
            runStep(BarcodeCameraOpenHandler(
                detector,
                view,
                null
            ))
        }
    }
}
