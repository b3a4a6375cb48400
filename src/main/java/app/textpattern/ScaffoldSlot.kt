package app.textpattern

import androidx.lifecycle.viewModelScope
import app.camera6.CameraFrame
import io.gallero.common.Result
import io.gallero.sdk.textpattern.TextPatternScannerFrameHandler
import io.gallero.sdk.textpattern.TextPatternScannerResult
import kotlinx.coroutines.launch

/**
 * The text pattern view model's result handler on its scanner's frame handler: every result feeds
 * the word boxes, a validated one is presented, and a failure stops the scanner and is reported.
 */
class ScaffoldSlot(val viewModel: TextPatternScannerViewModel) : TextPatternScannerFrameHandler.ResultHandler {
    override fun handle(result: Result<TextPatternScannerResult?>, frame: CameraFrame): Boolean {
        when (result) {
            is Result.Success -> result.data?.let { data ->
                viewModel.viewModelScope.launch { ResultEmitter(viewModel, frame, data) }
                if (data.validationSuccessful) viewModel.scanState.value = ScanPresentation(data)
            }
            is Result.OperationCanceledError -> Unit
            is Result.Failure -> {
                viewModel.frameHandler.isEnabled = false
                viewModel.scanState.value = Paused
                viewModel.viewModelScope.launch { FailureEmitter(viewModel, result) }
            }
        }
        return true
    }
}
