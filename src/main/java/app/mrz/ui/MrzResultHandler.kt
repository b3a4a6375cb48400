/*
 * Handles each scanner frame result for the view model. A successful scan moves scannerState from
 * FinishedState to Presentation, and any failure other than cancellation disables the frame
 * handler and is emitted to effects. A Throwable thrown while reading a success is turned into an
 * UnknownError and then takes the failure path.
 */
package app.mrz.ui

import app.camera6.CameraFrame
import io.gallero.common.Result
import io.gallero.sdk.mrz.MrzScannerFrameHandler
import io.gallero.sdk.mrz.MrzScannerResult
import kotlinx.coroutines.runBlocking

class MrzResultHandler(
	private val viewModel: MrzScannerViewModel
) : MrzScannerFrameHandler.ResultHandler {

	override fun handle(operationResult: Result<MrzScannerResult>, imageRef: CameraFrame): Boolean {
		var opResult: Result<*> = operationResult
		if (operationResult is Result.Success) {
			try {
				val data = operationResult.data as MrzScannerResult
				if (data.success && (viewModel.scannerState.value == FinishedState)) {
					viewModel.scannerState.value = Presentation(data)
				}
			} catch (failure: Result.Failure) {
				// a failure raised here leaves the result unchanged
			} catch (t: Throwable) {
				opResult = Result.UnknownError(t.message ?: "Unknown error")
			}
		}
		when (opResult) {
			is Result.Failure -> if (opResult !is Result.OperationCanceledError) {
				try {
					val failure: Result.Failure = opResult
					viewModel.frameHandler.isEnabled = false
					runBlocking { viewModel.effects.emit(failure) }
				} catch (failure: Result.Failure) {
					// ignored
				} catch (t: Throwable) {
					Result.UnknownError(t.message ?: "Unknown error")
				}
			}

			else -> Unit
		}
		// Returns false for every frame, whatever the outcome.
		return false
	}
}
