package io.gallero.sdk.documentscanner

/**
 * Per-frame outcome of live detection. OK_BUT_* values mean a document was found but missed one
 * criterion. ERROR_* values mean no usable document, and NOT_ACQUIRED means no status yet.
 */
enum class DocumentDetectionStatus {
    /**
     * No detection status has been acquired.
     */
    NOT_ACQUIRED,

    /**
     * This status is returned when the live document detection has found a document that is
     * clearly visible.
     */
    OK,

    /**
     * This status is returned when the live document detection has found a document that is
     * clearly visible, however, the visible document is too small.
     */
    OK_BUT_TOO_SMALL,

    /**
     * This status is returned when the live document detection has found a document but some
     * document angles are smaller or greater than a predefined value.
     */
    OK_BUT_BAD_ANGLES,

    /**
     * This status is returned when the live document detection has found a document but the
     * document’s aspect ratio does not meet the predefined criteria.
     */
    OK_BUT_BAD_ASPECT_RATIO,

    /**
     * This status is returned when the live document detection has found a document but the
     * document’s orientation does not match the input frame’s orientation, e.g. if frame
     * is horizontal, the document must be horizontal as well.
     */
    OK_BUT_ORIENTATION_MISMATCH,

    /**
     * This status is returned when the live document detection has found a document but the
     * document’s center does not meet the predefined criteria.
     */
    OK_BUT_OFF_CENTER,

    /**
     * This status is returned when the live document detection has found a document but input
     * frame is too dark.
     */
    OK_BUT_TOO_DARK,

    /**
     * This status is returned when the live document detection has found a document but the document
     * seems to be already cropped.
     */
    OK_BUT_ALREADY_CROPPED,

    /**
     * This status is returned when the live document detection has found nothing regarded as a document.
     */
    ERROR_NOTHING_DETECTED,

    /**
     * This status is returned when the live document detection has found a document but it is only visible partially.
     */
    ERROR_PARTIALLY_VISIBLE,

    /**
     * This status is returned when the live document detection has found a document but the
     * document is only partially visible and too close to be detected reliably.
     */
    ERROR_PARTIALLY_VISIBLE_TOO_CLOSE,

    /**
     * This status is returned when the live document detection has found a document but the
     * input frame is too dark for reaching enough document detection quality.
     */
    ERROR_TOO_DARK,

    /**
     * This status is returned when the live document detection has found a document but the
     * input frame is too noisy for reaching enough document detection quality.
     */
    ERROR_TOO_NOISY;

    /**
     * The serialized form is the constant name, so renaming a constant breaks stored or exchanged
     * JSON.
     */
    fun toJson(): String = this.name

    companion object {
        /**
         * valueOf is case-sensitive and throws IllegalArgumentException for any string that is not
         * an exact constant name, including an empty one.
         */
        @JvmStatic
        fun fromJson(json: String): DocumentDetectionStatus = DocumentDetectionStatus.valueOf(json)
    }

}
