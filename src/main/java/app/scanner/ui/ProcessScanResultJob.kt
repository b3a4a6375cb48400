/*
 * Routes one frame's check scanning result by its status. Incomplete results go back to the view
 * model's frame handler. So do successes that miss the active detection mode's requirement: a
 * cropped image, or an OK document detection. A qualifying success clears the detection timer and
 * is processed. A nothing-found result that still has a check starts or continues a detection
 * window, showing a scanning state until accumulationTimeout milliseconds pass, then falls to
 * ScanNoDocument.
 */
package app.scanner.ui

import io.gallero.sdk.check.CheckDocumentDetectionMode
import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus
import io.gallero.sdk.check.CheckScanningResult
import io.gallero.sdk.documentscanner.DocumentDetectionStatus

internal suspend fun CheckScannerController.ProcessScanResultJob(result: CheckScanningResult) {

    // Any status not listed here is ignored.
    when (result.status) {

        CheckMagneticInkStripScanningStatus.INCOMPLETE_VALIDATION -> CheckScannerViewModel.handleFrameResult(
            this,
            result
        )

        CheckMagneticInkStripScanningStatus.SUCCESS -> {

            val checkScanningParameters = checkScanner.copyCurrentConfiguration()

            if (checkScanningParameters.documentDetectionMode == CheckDocumentDetectionMode.DETECT_AND_CROP_DOCUMENT &&
                result.croppedImage == null
            ) {
                CheckScannerViewModel.handleFrameResult(this, result)
                return
            }

            if (
                checkScanningParameters.documentDetectionMode == CheckDocumentDetectionMode.DETECT_DOCUMENT &&
                result.documentDetectionResult?.status != DocumentDetectionStatus.OK
            ) {
                CheckScannerViewModel.handleFrameResult(this, result)
                return
            }

            detectionStartTime = null
            processScanResult(result)
        }

        CheckMagneticInkStripScanningStatus.ERROR_NOTHING_FOUND -> {

            // When there is no check at all, the frame handler decides the state instead of the
            // timer.
            if (result.check == null) {
                CheckScannerViewModel.handleFrameResult(this, result)
                return
            }

            if (detectionStartTime == null) {
                detectionStartTime = System.currentTimeMillis()
                uiState.value =
                    ScanningState(result.documentDetectionResult?.status
                        ?: DocumentDetectionStatus.ERROR_NOTHING_DETECTED, result.status)
            } else {
                // For example, with a start at 1000, a current time of 1500 and a timeout of 400,
                // the elapsed 500 exceeds 400, so the window ends.
                if (System.currentTimeMillis() - detectionStartTime!! <= accumulationTimeout) {
                    uiState.value =
                        ScanningState(result.documentDetectionResult?.status
                            ?: DocumentDetectionStatus.ERROR_NOTHING_DETECTED, result.status)
                } else {
                    detectionStartTime = null
                    uiState.value = ScanNoDocument
                }
            }
        }
    }
}
