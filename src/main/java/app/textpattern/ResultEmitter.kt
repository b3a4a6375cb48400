/*
 * Emits the frame on presentationFlow, then the result on successFlow; their unlimited buffers
 * keep both emits from suspending.
 */
package app.textpattern

import app.camera6.CameraFrame
import io.gallero.sdk.textpattern.TextPatternScannerResult

suspend fun ResultEmitter(
    viewModel: TextPatternScannerViewModel,
    presentation: CameraFrame,
    result: TextPatternScannerResult
) {
    viewModel.presentationFlow.emit(presentation)
    viewModel.successFlow.emit(result)
}
