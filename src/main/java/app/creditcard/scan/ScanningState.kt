/*
 * Scanning step keyed by its detection status and card status.
 */
package app.creditcard.scan

import io.gallero.sdk.creditcard.CreditCardScanningStatus
import io.gallero.sdk.documentscanner.DocumentDetectionStatus

class ScanningState(
    val detectionStatus: DocumentDetectionStatus,
    val cardStatus: CreditCardScanningStatus
) : CreditCardScanStep {
    /**
     * Value equality over both statuses lets overlayState drop repeats: two frames with the same
     * pair cause one emission.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanningState) return false
        if (detectionStatus != other.detectionStatus) return false
        if (cardStatus != other.cardStatus) return false
        return true
    }

    /**
     * Combines both statuses with the usual multiplier of 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = detectionStatus.hashCode()
        result = 31 * result + cardStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "Scanning(detectionStatus=$detectionStatus, cardStatus=$cardStatus)"
    }
}
