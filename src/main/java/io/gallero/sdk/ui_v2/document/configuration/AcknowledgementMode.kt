package io.gallero.sdk.ui_v2.document.configuration

enum class AcknowledgementMode {

    /**
     * Acknowledgement is triggered only if detected document quality is below sufficient
     */
    UNACCEPTABLE_QUALITY,

    /**
     * Acknowledgement is always triggered
     */
    ALWAYS,

    /**
     * Acknowledgement is never triggered
     */
    NONE;

    companion object {
        @JvmStatic
        fun fromJson(json: String) = AcknowledgementMode.valueOf(json)
    }

    /**
     * Emits the constant name, so fromJson(toJson()) round-trips.
     */
    fun toJson() = this.name
}
