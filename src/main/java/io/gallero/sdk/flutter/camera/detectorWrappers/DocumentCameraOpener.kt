/*
 * Applies any current config to the view, then notifies Dart through onCameraOpen with flash
 * availability.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.ui.camera.GalleroCameraContainerView

class DocumentCameraOpener(
    private val detector: DocumentDetector,
    private val view: GalleroCameraContainerView?,
) {
    suspend operator fun invoke() {
        // When a config is set, the view must be non-null; otherwise !! throws.
        detector.currentConfig?.let { config ->
            detector.updateCameraViewParameters(config, null, view!!)
        }
        detector.cameraChannel.invokeMethod("onCameraOpen", detector.isFlashAvailable())


    }
}
