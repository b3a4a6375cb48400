/*
 * Applies a scanner state to the controller's shared flags: whether the camera preview and frame
 * handler run, whether shake detection is on, and the search and detection timers. The live states
 * NoOp and ScanningState turn preview and frame handling on. Every terminal state turns them off
 * and clears both timers, and most also mark the picture state as capturing. ResultReady also
 * plays a sound on a background job and waits for the success overlay timeout. It then emits the
 * result to capture requests or, with continuous scanning, loops back to NoOp.
 */
package app.scanner.ui

import androidx.lifecycle.viewModelScope
import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CheckScannerController.HandleScanState(nextState: CheckScannerState) {

    when (nextState) {
        // The preview is off: nothing runs until the screen restarts scanning.
        ScannerNone -> Unit
        // On the first entry, if the intro is set to show automatically, this shows the intro
        // screen once. Otherwise, or on later entries, it resets the UI to a nothing-detected
        // scanning state.
        NoOp -> {
            pictureState.stopCapture()
            previewActive.value = true
            frameHandlerState.value = true
            shakePredicate.shakeDetectionEnabled = false

            if (userGuidanceShown || !configuration.introScreen.showAutomatically) {
                uiState.value = ScanningState(
                    DocumentDetectionStatus.ERROR_NOTHING_DETECTED,
                    CheckMagneticInkStripScanningStatus.ERROR_NOTHING_FOUND,
                )
            } else {
                introScreenVisible.value = true
                userGuidanceShown = true
            }
        }
        is ScanningState -> {
            pictureState.stopCapture()
            previewActive.value = true
            frameHandlerState.value = true
            shakePredicate.shakeDetectionEnabled = true
        }

        // The three failure outcomes share the same teardown, so they all stop the preview and
        // reset the timers identically.
        ScanCleared -> {
            pictureState.capturing = true
            previewActive.value = false
            frameHandlerState.value = false
            searchStartTime = null
            detectionStartTime = null
            shakePredicate.shakeDetectionEnabled = false
        }
        ScanNoDocument -> {
            pictureState.capturing = true
            previewActive.value = false
            frameHandlerState.value = false
            searchStartTime = null
            detectionStartTime = null
            shakePredicate.shakeDetectionEnabled = false
        }
        ScanCropFailed -> {
            pictureState.capturing = true
            previewActive.value = false
            frameHandlerState.value = false
            searchStartTime = null
            detectionStartTime = null
            shakePredicate.shakeDetectionEnabled = false
        }
        is CapturingState -> {
            previewActive.value = false
            frameHandlerState.value = false
            searchStartTime = null
            detectionStartTime = null
            shakePredicate.shakeDetectionEnabled = true
        }
        CompleteStep -> {
            previewActive.value = false
            frameHandlerState.value = false
            searchStartTime = null
            detectionStartTime = null
            shakePredicate.shakeDetectionEnabled = false
        }
        is ResultReady -> {
            pictureState.capturing = true
            previewActive.value = false
            frameHandlerState.value = false
            detectionStartTime = null
            searchStartTime = null
            shakePredicate.shakeDetectionEnabled = false

            // Start the background job only if none is running yet.
            viewModelScope.launch {
                if (pendingJob?.isActive != true) {
                    pendingJob = viewModelScope.launch(backgroundDispatcher) {
                        beeper.playBleepSound()
                    }
                }
            }

            // The handler suspends here for the overlay timeout, in milliseconds, before the
            // result is delivered.
            delay(configuration.successOverlay.timeout.toLong())

            // In single-shot mode the result goes to whoever collects captureRequests. In
            // continuous mode the state returns to NoOp, which re-enables the preview.
            if (!continuousScanningEnabled) {
                captureRequests.emit(nextState.result)
            } else {
                uiState.value = NoOp
            }
        }
    }
}
