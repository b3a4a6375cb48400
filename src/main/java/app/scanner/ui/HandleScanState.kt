package app.scanner.ui

import androidx.lifecycle.viewModelScope
import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Applies each state's side effects; the ResultReady branch suspends for the success overlay
 * timeout.
 */
internal suspend fun CheckScannerController.HandleScanState(nextState: CheckScannerState) {

    when (nextState) {
        NoOp -> {
            pictureStateFlow.stopCapture()
            showCameraOverlayState.value = true
            frameHandlerState.value = true
            shakeDetectionState.shakeDetectionEnabled = false

            // The intro is shown automatically only once; afterwards NoOp goes straight to
            // scanning.
            if (userGuidanceShown || !configuration.introScreen.showAutomatically) {
                uiState.value = ScanningState(
                    DocumentDetectionStatus.ERROR_NOTHING_DETECTED,
                    CheckMagneticInkStripScanningStatus.ERROR_NOTHING_FOUND,
                )
            } else {
                autoCaptureEnabled.value = true
                userGuidanceShown = true
            }
        }
        is ScanningState -> {
            pictureStateFlow.stopCapture()
            showCameraOverlayState.value = true
            frameHandlerState.value = true
            shakeDetectionState.shakeDetectionEnabled = true
        }

        // These three states reset both timers, so a retry starts a fresh window.
        ScanCleared -> {
            pictureStateFlow.capturing = true
            showCameraOverlayState.value = false
            frameHandlerState.value = false
            firstDetectionTime = null
            detectionStartTime = null
            shakeDetectionState.shakeDetectionEnabled = false
        }
        ScanNoDocument -> {
            pictureStateFlow.capturing = true
            showCameraOverlayState.value = false
            frameHandlerState.value = false
            firstDetectionTime = null
            detectionStartTime = null
            shakeDetectionState.shakeDetectionEnabled = false
        }
        ScanCropFailed -> {
            pictureStateFlow.capturing = true
            showCameraOverlayState.value = false
            frameHandlerState.value = false
            firstDetectionTime = null
            detectionStartTime = null
            shakeDetectionState.shakeDetectionEnabled = false
        }
        is CapturingState -> {
            showCameraOverlayState.value = false
            frameHandlerState.value = false
            firstDetectionTime = null
            detectionStartTime = null
            shakeDetectionState.shakeDetectionEnabled = true
        }
        CompleteStep -> {
            showCameraOverlayState.value = false
            frameHandlerState.value = false
            firstDetectionTime = null
            detectionStartTime = null
            shakeDetectionState.shakeDetectionEnabled = false
        }
        is ResultReady -> {
            pictureStateFlow.capturing = true
            showCameraOverlayState.value = false
            frameHandlerState.value = false
            detectionStartTime = null
            firstDetectionTime = null
            shakeDetectionState.shakeDetectionEnabled = false

            // Start the background job only if none is running yet.
            viewModelScope.launch {
                if (pendingJob?.isActive != true) {
                    pendingJob = viewModelScope.launch(backgroundDispatcher) {
                        ProcessCheckRecognition()
                    }
                }
            }

            // The success overlay stays for this timeout before the result is delivered.
            delay(configuration.successOverlay.timeout)

            // With delivery skipped, the result is dropped and scanning restarts from NoOp.
            if (!skipResultDelivery) {
                focusRequests.emit(nextState.result)
            } else {
                uiState.value = NoOp
            }
        }
    }
}
