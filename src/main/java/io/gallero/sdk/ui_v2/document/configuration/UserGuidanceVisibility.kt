package io.gallero.sdk.ui_v2.document.configuration

/**
 * Controls the visibility of the user guidance.
 */
enum class UserGuidanceVisibility {
    /**
     * The user guidance is visible.
     */
    ENABLED,

    /**
     * The user guidance is only visible for auto-capture.
     */
    AUTO_CAPTURE_ONLY,

    /**
     * The user guidance is not visible.
     */
    DISABLED;

    fun toJson(): String = name

    companion object {
        /**
         * Only exact constant names parse, as written by toJson; any other string, including
         * lowercase, throws IllegalArgumentException.
         */
        @JvmStatic
        fun fromJson(json: String): UserGuidanceVisibility = valueOf(json)
    }
}
