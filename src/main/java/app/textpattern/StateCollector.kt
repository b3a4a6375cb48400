/*
 * Applies each scanState value to the view model's flags. Initial and Scanning set loading, which
 * enables the frame handler unless the intro is open, and Paused clears it. A presentation or
 * success stops scanning and turns capture on. It runs in the single scanState collector, so the
 * presentation delay holds back later states until it ends.
 */
package app.textpattern

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun StateCollector(viewModel: TextPatternScannerViewModel, value: ScanState) {
    when (value) {
        Initial -> {
            viewModel.scanningEnabled.value = true
            viewModel.frameHandlerGate.stopCapture()
            viewModel.loading.value = true
        }

        Scanning -> {
            viewModel.scanningEnabled.value = true
            viewModel.frameHandlerGate.stopCapture()
            viewModel.loading.value = true
        }

        Paused -> {
            viewModel.scanningEnabled.value = false
            viewModel.loading.value = false
        }

        is ScanPresentation -> {
            viewModel.scanningEnabled.value = false
            viewModel.frameHandlerGate.capturing = true
            viewModel.loading.value = false

            // Launched apart so the sound does not hold up the overlay delay below.
            viewModel.viewModelScope.launch {
                BleepPlayer(viewModel)
            }

            val configuration = viewModel.configuration
            if (configuration.confirmationAlertDialogEnabled) {
                return
            }

            // Without a confirmation dialog the overlay is shown for its timeout, then the result is delivered.
            val delayTimeout = configuration.successOverlay.timeout
            delay(delayTimeout.toLong())

            // Written after the delay only if scanState still holds this presentation.
            if (viewModel.scanState.value == value) {
                viewModel.scanState.value = ScanSuccess(value.result)
            }
        }

        is ScanSuccess -> {
            viewModel.scanningEnabled.value = false
            viewModel.frameHandlerGate.capturing = true
            viewModel.loading.value = false

            // resultFlow has no buffer, so this suspends until every current subscriber has taken
            // the result.
            viewModel.resultFlow.emit(value.result)
        }
    }
}
