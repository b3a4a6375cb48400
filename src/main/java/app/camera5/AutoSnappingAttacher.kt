package app.camera5

import app.camera.ui.InsetSnapState
import io.gallero.sdk.document.DocumentAutoSnappingController
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration

/**
 * Camera view callback: re-registers the document frame handler and its result handler on the
 * camera, attaches a [DocumentAutoSnappingController] to them and keeps the controller in
 * [autoSnapController]. Does nothing in [inspectionMode], where no camera runs.
 */
class AutoSnappingAttacher(
    private val inspectionMode: Boolean,
    private val frameHandlers: DocumentScanViewModel,
    private val autoSnapController: MutableState<Any?>,
    private val autoSnapEnabledState: MutableState<Boolean>,
    private val configuration: CameraScreenConfiguration,
) : (IGalleroCameraView) -> Unit {

   override fun invoke(camera: IGalleroCameraView) {
        // Returns early in inspection mode, leaving autoSnapController unchanged.
        if (inspectionMode) return
        val handlers = frameHandlers

        val frameHandler = handlers.frameHandler
        // Removing before adding keeps each handler registered once, even when this runs again for
        // the same camera.
        if (frameHandler != null) {
            camera.removeFrameHandler(frameHandler)
            camera.addFrameHandler(frameHandler)
            val docResultHandler = handlers.documentResultHandler
            frameHandler.removeResultHandler(docResultHandler)
            frameHandler.addResultHandler(docResultHandler)
        }

        // Without a frame handler no controller is attached, and autoSnapController keeps its
        // previous value.
        if (frameHandler != null) {
            val controller = DocumentAutoSnappingController.attach(camera, frameHandler)
            controller.setAutoSnappingCallback(
                InsetSnapState(
                    autoSnapEnabledState,
                    handlers
                )
            )
            controller.setForceAutofocusBeforeSnap(false)
            controller.setShakeDetectionEnabled(true)
            controller.setSensitivity(configuration.cameraConfiguration.autoSnappingSensitivity.toFloat())
            // Reads the enabled state once, at attach time.
            controller.setEnabled(autoSnapEnabledState.value)
            autoSnapController.value = controller
        }
    }
}
