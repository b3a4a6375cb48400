package app.camera5

import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.ui_v2.document.configuration.UserGuidanceStates

/**
 * The user guidance shown for the last detection status: [text] is the configured title of the
 * status (ready to capture, or capturing while auto-snapping), empty while nothing was detected yet.
 */
data class UserGuidanceHint(
    val status: DocumentDetectionStatus?,
    val autoSnapping: Boolean,
    val titles: UserGuidanceStates,
) {
    val text: String
        get() = when (status) {
            null, DocumentDetectionStatus.NOT_ACQUIRED -> ""
            DocumentDetectionStatus.OK -> if (autoSnapping) titles.capturing else titles.readyToCapture
            DocumentDetectionStatus.OK_BUT_TOO_SMALL, DocumentDetectionStatus.ERROR_PARTIALLY_VISIBLE_TOO_CLOSE -> titles.tooSmall
            DocumentDetectionStatus.OK_BUT_BAD_ANGLES -> titles.badAngles
            DocumentDetectionStatus.OK_BUT_BAD_ASPECT_RATIO -> titles.badAspectRatio
            DocumentDetectionStatus.OK_BUT_ORIENTATION_MISMATCH -> titles.orientationMismatch
            DocumentDetectionStatus.OK_BUT_OFF_CENTER -> titles.textHintOffCenter
            DocumentDetectionStatus.OK_BUT_TOO_DARK, DocumentDetectionStatus.ERROR_TOO_DARK -> titles.tooDark
            DocumentDetectionStatus.OK_BUT_ALREADY_CROPPED -> titles.alreadyCropped
            DocumentDetectionStatus.ERROR_TOO_NOISY -> titles.tooNoisy
            DocumentDetectionStatus.ERROR_NOTHING_DETECTED, DocumentDetectionStatus.ERROR_PARTIALLY_VISIBLE -> titles.noDocumentFound
        }
}
