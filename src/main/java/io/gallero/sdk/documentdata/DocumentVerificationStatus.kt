package io.gallero.sdk.documentdata

/**
 * The data verification status summary.
 */
enum class DocumentVerificationStatus {
    /** All performed verifications were finished with status [OK]. */
    OK,

    /** None of performed verifications was finished with status [ERROR], but at least one
     * verification was finished with status [WARNING]. */
    OK_WITH_WARNINGS,

    /** At least one of performed verifications was finished with status [ERROR]. */
    INVALID;

    companion object {

        /**
         * Accepts only an exact, case-sensitive constant name, as produced by toJson. Any other
         * string throws IllegalArgumentException.
         */
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }

    fun toJson(): String = name
}
