package app.scanner.ui

import app.camera.ui.ScannerDialogState
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the check scanner's preview state: kind 0 to the alert dialog to show (or null), kind 1 to
 * whether the example overlay shows, any other kind to whether the scanning progress shows.
 */
class DerivedUiFlow(
    private val upstream: Flow<CheckScannerState>,
    private val controller: CheckScannerController,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect { state ->
        val configuration = controller.configuration
        // Nothing is detected yet while the status is ERROR_NOTHING_DETECTED or NOT_ACQUIRED.
        val nothingDetected = state is ScanningState &&
            (state.detectionStatus == DocumentDetectionStatus.ERROR_NOTHING_DETECTED ||
                state.detectionStatus == DocumentDetectionStatus.NOT_ACQUIRED)
        collector.emit(
            when (kind) {
                // Actions 0 and 2 restart scanning, 1 and 3 cancel it.
                0 -> when (state) {
                    ScanNoDocument -> ScannerDialogState(
                        configuration.noCheckDetectedAlertDialog, true,
                        ViewModelActionCallback(controller, 0) as () -> Unit, null,
                        ViewModelActionCallback(controller, 1) as () -> Unit,
                    )
                    ScanCropFailed, ScanCleared -> ScannerDialogState(
                        configuration.imageNotGoodAlertDialog, true,
                        ViewModelActionCallback(controller, 2) as () -> Unit, null,
                        ViewModelActionCallback(controller, 3) as () -> Unit,
                    )
                    else -> null
                }
                1 -> configuration.exampleOverlayVisible && (state == NoOp || nothingDetected)
                else -> state is ScanningState && !nothingDetected && configuration.scanningProgress.enabled
            }
        )
    }
}
