/*
 * Live scanning state that pairs the document detection status with the check scan status. Its
 * toString prints both under the shorter name Scanning.
 */
package app.scanner.ui

import io.gallero.sdk.check.CheckMagneticInkStripScanningStatus
import io.gallero.sdk.documentscanner.DocumentDetectionStatus

internal data class ScanningState(
    val detectionStatus: DocumentDetectionStatus,
    val cardStatus: CheckMagneticInkStripScanningStatus,
) : CheckScannerState {
    override fun toString(): String =
        "Scanning(detectionStatus=$detectionStatus, cardStatus=$cardStatus)"
}
