/*
 * Turns scan steps into boolean flags for the overlay, with one collector per mapping mode.
 */
package app.creditcard.scan

import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each scan step to a flag: mode 0 tells whether the example overlay is shown,
 * any other mode whether the scanning progress is shown.
 */
internal class MappingFlow(
    private val upstream: FlowCollector<Boolean>,
    private val viewModel: CreditCardScannerController,
    private val mode: Int
) : FlowCollector<CreditCardScanStep> {

    override suspend fun emit(value: CreditCardScanStep) {
        // Example overlay: shown while searching if configured, and while scanning only when the
        // detection status is ERROR_NOTHING_DETECTED or NOT_ACQUIRED; a result or camera step
        // hides it.
        if (mode == 0) {
            val flowValue = when (value) {
                is CardSearchingStep -> viewModel.configuration.exampleOverlayVisible
                else -> {
                    if (value is ScanningState) {
                        viewModel.configuration.exampleOverlayVisible && (value.detectionStatus == DocumentDetectionStatus.ERROR_NOTHING_DETECTED || value.detectionStatus == DocumentDetectionStatus.NOT_ACQUIRED)
                    } else {
                        false
                    }
                }
            }
            upstream.emit(flowValue)
        } else {
            // Progress is true only for a scanning step whose card is detected (status neither of
            // those two) with scanningProgress enabled; for example, NOT_ACQUIRED yields false.
            val flowValue = when (value) {
                is ScanningState -> {
                    !(value.detectionStatus == DocumentDetectionStatus.ERROR_NOTHING_DETECTED || value.detectionStatus == DocumentDetectionStatus.NOT_ACQUIRED) && viewModel.configuration.scanningProgress.enabled
                }

                else -> false
            }
            upstream.emit(flowValue)
        }
    }
}
