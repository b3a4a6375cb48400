package io.gallero.sdk.check

/**
 * Status of a check data scanning operation.
 */
enum class CheckMagneticInkStripScanningStatus
{
    /**
     * Scanning was successful. Check data was found with correct check digits and have been validated successfully.
     */
    SUCCESS,

    /**
     * Scanning was successful. Check data was found but could not be validated completely because some check digits hasn't been found.
     */
    INCOMPLETE_VALIDATION,

    /**
     * Processing was unsuccessful. Check data was not found on the provided image.
     */
    ERROR_NOTHING_FOUND;

    // The JSON form is the exact constant name.
    fun toJson(): String = name

    companion object {
        /**
         * valueOf is case-sensitive and throws IllegalArgumentException for any string that is not
         * a constant name.
         */
        @JvmStatic
        fun fromJson(json: String): CheckMagneticInkStripScanningStatus = valueOf(json)
    }
}
