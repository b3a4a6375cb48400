/*
 * Runs DocumentCameraOpener for the given view inside the detector's returnContext, so the view
 * update and the onCameraOpen message happen in that context.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import kotlinx.coroutines.withContext

class DocumentCameraSetup(
    private val detector: DocumentDetector,
    private val view: GalleroCameraContainerView?,
) {
    suspend operator fun invoke() {
        withContext(detector.returnContext) {
            DocumentCameraOpener(
                detector,
                view
            )()
        }
    }
}
