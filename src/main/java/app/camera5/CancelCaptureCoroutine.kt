/*
 * Emits an OperationCanceledError into the session's error events to report a user cancellation.
 */
package app.camera5

import io.gallero.common.Result

class CancelCaptureCoroutine(
    private val viewModel: CameraScreenViewModel
) {
    
    suspend fun run() {
        viewModel.cameraSession.errorEvents.emit(Result.OperationCanceledError("Canceled by user"))
    }
}
