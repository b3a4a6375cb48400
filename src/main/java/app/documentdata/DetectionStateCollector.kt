/*
 * Updates the extractor view model's UI flags, capture state and detection timestamps for each
 * scan step it is given. Empty and scanning steps re-enable the intro button and scanning and stop
 * capture, while error and result steps turn capture on and disable both. The empty step shows the
 * intro preview once if configured, and otherwise sets a nothing-detected scanning state. A result
 * step runs a job action, waits for the success overlay timeout and then emits the result to
 * statusEvents.
 */
package app.documentdata

import androidx.lifecycle.viewModelScope
import io.gallero.sdk.documentdata.DocumentDataExtractionStatus
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Collects [DocumentDataScanStep]s to update the UI appropriately.
 */
internal suspend fun DocumentDataExtractorViewModel.collectDetectionState(detectionState: DocumentDataScanStep) {
    when (detectionState) {
        EmptyDetectionState -> {
            introButtonEnabled.value = true
            resultHolder.stopCapture()
            scanningEnabled.value = true
            this.detectionTimestamp = null
            this.firstDetectionTimestamp = null
            // userGuidanceShown is set in this same branch, so the preview opens at most once;
            // every later empty step takes the else branch.
            if (!userGuidanceShown && configuration.introScreen.showAutomatically) {
                previewVisibleState.value = true
                userGuidanceShown = true
            } else {
                // This assignment goes to the view model's state property, not to the
                // detectionState parameter, which is why the receiver is named explicitly.
                this.detectionState.value = ScanningState(
                    DocumentDetectionStatus.ERROR_NOTHING_DETECTED,
                    DocumentDataExtractionStatus.ERROR_NOTHING_FOUND,
                )
            }
        }

        is ScanningState -> {
            introButtonEnabled.value = true
            resultHolder.stopCapture()
            scanningEnabled.value = true
        }

        // All four error steps share one handling here; how they differ shows up only in the
        // dialogs chosen by StateMappingCollector.
        ErrorDocumentState, UnacceptableDocumentState, UnknownDocumentState, GenericErrorState -> {
            resultHolder.capturing = true
            introButtonEnabled.value = false
            scanningEnabled.value = false
            this.detectionTimestamp = null
            this.firstDetectionTimestamp = null
        }

        is ResultState -> {
            this.detectionTimestamp = null
            this.firstDetectionTimestamp = null
            introButtonEnabled.value = false
            resultHolder.capturing = true
            scanningEnabled.value = false
            // The job action is built and invoked at once, before the overlay delay starts.
            LaunchJobAction(this as DocumentDataExtractorViewModelImpl)()
            // delay takes milliseconds, so the configured timeout is used as milliseconds, and the
            // result is emitted only after it elapses.
            delay(configuration.successOverlay.timeout.toLong())
            statusEvents.emit(detectionState.result)
        }
    }
}
