package io.gallero.sdk.mrz

/**
 * Determines how the SDK should handle incomplete MRZ scanning results.
 */
enum class MrzIncompleteResultHandling {
    /**
     * Incomplete results will be accepted.
     */
    ACCEPT,
    /**
     * Incomplete results will be rejected.
     */
    REJECT;

    /**
     * The JSON value is the constant name, and fromJson reads it back, so keep these names stable.
     */
    fun toJson(): String = name

    companion object {

        @JvmStatic
        fun fromJson(json: String): MrzIncompleteResultHandling = valueOf(json)
    }
}
