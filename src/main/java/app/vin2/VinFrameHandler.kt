/*
 * Receives each scanner result with its camera frame and moves the scanner state. A success is
 * emitted with its frame in a new coroutine. It becomes a Presentation state when text validation
 * passed or barcode extraction succeeded. A failure other than a cancellation disables the frame
 * handler, sets IdleState and emits the failure before handle returns. The method returns true.
 */
package app.vin2

import androidx.lifecycle.viewModelScope
import app.camera6.CameraFrame
import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.sdk.vin.VinBarcodeExtractionStatus
import io.gallero.sdk.vin.VinScannerFrameHandler
import io.gallero.sdk.vin.VinScannerResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class VinFrameHandler(
    val owner: VinScannerViewModel
) : VinScannerFrameHandler.ResultHandler {

    override fun handle(result: Result<*>, frame: CameraFrame): Boolean {
        val viewModel = owner
        val previewEnabledMutableLiveData = viewModel.scannerState
        // Held in a var so that a throwable raised while handling a success becomes an
        // UnknownError and is reported by the failure branch below.
        var failure: Result<*> = result

        if (failure is Result.Success<*>) {
            try {
                ReturnBlockScope()
                val data = (failure as Result.Success<*>).data as VinScannerResult
                viewModel.viewModelScope.launch { TextAndBarcodeEmitter(viewModel, frame, data) }
                if (
                    data.textResult.validationSuccessful ||
                    data.barcodeResult.status == VinBarcodeExtractionStatus.SUCCESS
                ) {
                    // Frames where neither text validation nor barcode extraction succeeded leave
                    // the state as it was.
                    previewEnabledMutableLiveData.value = Presentation(data)
                }
            } catch (e: Result.Failure) {
                // a failure raised while handling the success is ignored
            } catch (e: Throwable) {
                failure = Result.UnknownError(e.message ?: "Unknown error")
            }
        }

        // Cancellation errors are excluded, so a user cancel neither resets the state to Idle nor
        // emits a failure.
        if ((failure is Result.Failure) && failure !is Result.OperationCanceledError) {
            try {
                ReturnBlockScope()
                val resultFailure = failure as Result.Failure
                viewModel.frameHandler.isEnabled = false
                previewEnabledMutableLiveData.value = IdleState
                // runBlocking makes handle wait until the failure has been emitted to the frame
                // channel.
                runBlocking {
                    FailureEmitter(viewModel, resultFailure)
                }
            } catch (e: Result.Failure) {
                // a failure raised while reporting the failure is ignored
            } catch (e: Throwable) {
                Result.UnknownError(e.message ?: "Unknown error")
            }
        }
        return true
    }
}
