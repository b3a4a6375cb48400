/*
 * Applies a scanner state to the view model's flash button flag, viewfinder capture and
 * scanningEnabled flag. Starting and Stopped enable the flash button and scanning and stop
 * capture. Idle disables both. Success and Presentation disable both and turn capture on. Success
 * also emits its result to scanResults. Presentation also starts the bleep job and, when the
 * confirmation dialog is off, later replaces itself with a Success state.
 */
package app.vin2

import androidx.lifecycle.viewModelScope
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerUiResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun StateHandler(event: PresentationState, viewModel: VinScannerViewModel) {
    val viewFinderState = viewModel.viewFinderState
    // Despite the local name, this is the scanningEnabled flag.
    val confirmationAlertState = viewModel.scanningEnabled
    val flashButtonEnabled = viewModel.flashButtonEnabled
    when (event) {
        StartingState -> {
            flashButtonEnabled.value = true
            viewFinderState.stopCapture()
            confirmationAlertState.value = true
        }

        StoppedState -> {
            flashButtonEnabled.value = true
            viewFinderState.stopCapture()
            confirmationAlertState.value = true
        }

        IdleState -> {
            flashButtonEnabled.value = false
            confirmationAlertState.value = false
        }

        is Success -> {
            flashButtonEnabled.value = false
            viewFinderState.capturing = true
            confirmationAlertState.value = false
            viewModel.scanResults.emit(event.result)
        }

        is Presentation -> {
            flashButtonEnabled.value = false
            viewFinderState.capturing = true
            confirmationAlertState.value = false

            // JobStarter runs in its own coroutine, so the bleep does not hold up the timeout wait
            // below, and it skips the bleep while an earlier one is still active.
            viewModel.viewModelScope.launch { JobStarter(viewModel) }

            // With the dialog enabled, no Success state is posted here.
            if (viewModel.configuration.confirmationAlertDialogEnabled) return

            // without a confirmation dialog the result is delivered after the overlay timeout
            val overlay = viewModel.configuration.successOverlay.timeout
            val resultEvent = Success(VinScannerUiResult(event.result.textResult, event.result.barcodeResult))
            // A timeout of 0 posts Success without waiting; if this coroutine is cancelled during
            // the delay, or the state changed meanwhile, the result is never posted.
            delay(overlay.toLong())
            // Presentation is a data class, so an equal Presentation set during the delay still
            // passes this check; for example, with a 1500 timeout, Success is posted after 1500
            // ms.
            if (viewModel.scannerState.value == event) viewModel.scannerState.value = resultEvent
        }
    }
}
