/*
 * Scans one still image with cropping forced on, then restores the configured scanner settings. It
 * maps the result to a UI state: ScanCleared for any failure, otherwise ScanNoDocument,
 * ScanCropFailed or ResultReady.
 */
package app.scanner.ui

import io.gallero.common.Result
import io.gallero.sdk.check.CheckDocumentDetectionMode
import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus
import io.gallero.sdk.image.ImageRef

internal suspend fun CheckScannerViewModel.CropAndScan(image: ImageRef) {
    checkScanner.setConfiguration(checkScanner.copyCurrentConfiguration().copy(
        documentDetectionMode = CheckDocumentDetectionMode.DETECT_AND_CROP_DOCUMENT
    ))

    val result = checkScanner.run(image)
    // The configured settings are restored right after the run, before any of the early returns
    // below.
    checkScanner.setConfiguration(this.configuration.scannerConfiguration)

    if (result is Result.InvalidLicenseError) {
        uiState.value = ScanCleared
        return
    } else if (result !is Result.Success) {
        uiState.value = ScanCleared
        return
    }
    val returnResult = result.getOrThrow()
    // A success status with no check means nothing was found, not that cropping failed.
    if (returnResult.status == CheckMagneticInkStripScanningStatus.SUCCESS && returnResult.check == null) {
        uiState.value = ScanNoDocument
        return
    }

    if (returnResult.croppedImage == null) {
        uiState.value = ScanCropFailed
        return
    }

    when (returnResult.status) {
        CheckMagneticInkStripScanningStatus.SUCCESS -> uiState.value =
            ResultReady(returnResult)
        else -> uiState.value = ScanCropFailed
    }
}
