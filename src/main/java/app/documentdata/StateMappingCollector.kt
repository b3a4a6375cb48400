/*
 * Wraps a downstream collector and turns each scan step it receives into exactly one value for
 * that collector, choosing between two mappings by the fixed mode. Mode 0 picks the alert dialog
 * configuration that matches the error step and pairs it with two ViewModelAction callbacks bound
 * to the model. Every other mode decides progress visibility from the detection status and the
 * extraction progress setting.
 */
package app.documentdata

import app.camera.ui.ScannerDialogState
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps detection states for the downstream collector: mode 0 emits the alert dialog state
 * (or null), any other mode emits whether the extraction progress should be shown.
 */
class StateMappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val model: DocumentDataExtractorViewModelImpl,
    private val mode: Int,
) : FlowCollector<Any?> {

    /**
     * Every value must be a DocumentDataScanStep in both modes; any other type makes the cast
     * throw ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as DocumentDataScanStep
                val cfg = model.configuration
                // Each error state gets its own pair of ViewModelAction codes: 0/1, 6/7, 4/5
                // and 2/3.
                val dialogState = when (state) {
                    ErrorDocumentState -> ScannerDialogState(
                        cfg.noDocumentDetectedAlertDialog, true, ViewModelAction(model, 0) as () -> Unit, null,
                        ViewModelAction(model, 1) as () -> Unit,
                    )

                    GenericErrorState -> ScannerDialogState(
                        cfg.scanningTooLongAlertDialog, true, ViewModelAction(model, 6) as () -> Unit, null,
                        ViewModelAction(model, 7) as () -> Unit,
                    )

                    UnacceptableDocumentState -> ScannerDialogState(
                        cfg.cantProcessDocumentAlertDialog, true, ViewModelAction(model, 4) as () -> Unit, null,
                        ViewModelAction(model, 5) as () -> Unit,
                    )

                    UnknownDocumentState -> ScannerDialogState(
                        cfg.unsupportedDocumentAlertDialog, true, ViewModelAction(model, 2) as () -> Unit, null,
                        ViewModelAction(model, 3) as () -> Unit,
                    )

                    else -> null
                }
                // Null is forwarded as well, so non-error steps still produce one downstream
                // value.
                downstream.emit(dialogState)
            }

            else -> {
                val state = value as DocumentDataScanStep
                // Starts as false, so every non-scanning step, and any scanning step whose status
                // is nothing detected or not acquired, hides the progress.
                var progressVisible = false
                if (state is ScanningState) {
                    val status = state.detectionStatus
                    if (status != DocumentDetectionStatus.ERROR_NOTHING_DETECTED &&
                        status != DocumentDetectionStatus.NOT_ACQUIRED
                    ) {
                        // A real detection alone is not enough: a ScanningState with any other
                        // status still yields false when extractionProgress.enabled is false.
                        progressVisible = model.configuration.extractionProgress.enabled
                    }
                }
                downstream.emit(progressVisible)
            }
        }
    }
}
