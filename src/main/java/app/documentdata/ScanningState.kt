/*
 * Scan step that pairs the current document detection status with the extraction status; as a data
 * class, it compares by value.
 */
package app.documentdata

import io.gallero.sdk.documentdata.DocumentDataExtractionStatus
import io.gallero.sdk.documentscanner.DocumentDetectionStatus

data class ScanningState(
    val detectionStatus: DocumentDetectionStatus,
    val extractionStatus: DocumentDataExtractionStatus
) : DocumentDataScanStep {

    /**
     * Prints "Scanning" instead of the class name, followed by both statuses.
     */
    override fun toString(): String =
        "Scanning(detectionStatus=$detectionStatus, extractionStatus=$extractionStatus)"
}
