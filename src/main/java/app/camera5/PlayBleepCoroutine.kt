/*
 * Plays the bleep sound, then passes the captured image on by setting a SaveAction screen state
 * tagged with how it was captured.
 */
package app.camera5

import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementMode

class PlayBleepCoroutine(
    private val viewModel: CameraScreenViewModel,
    private val image: ImageRef,
    private val captureInfo: CaptureInfo
) {
    
    suspend fun run() {
        with(viewModel) {
            soundController.playBleepSound()
            
            // Analysis is requested when any acknowledgement mode is active or auto-rotation is
            // on. It is skipped only for NONE with auto-rotation off.
            val analyze = acknowledgmentMode != AcknowledgementMode.NONE || configuration.autoRotateImages
            val tag = if (captureInfo.isCapturedAutomatically) ImageSource.AUTO_SNAP else ImageSource.MANUAL_SNAP
            screenState.value = SaveAction(
                image,
                analyze,
                tag
            )
        }
    }
}
