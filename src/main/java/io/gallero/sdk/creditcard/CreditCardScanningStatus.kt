package io.gallero.sdk.creditcard

/**
 * Status of scanning a credit card.
 */
enum class CreditCardScanningStatus {
    /** The credit card was found and some or all fields of it were successfully recognized */
    SUCCESS,
    /** Nothing found on the credit card */
    ERROR_NOTHING_FOUND,
    /** Credit card is not fully on the image. */
    INCOMPLETE;
    /**
     * The JSON form is the constant name; fromJson throws on any other string, including different
     * case.
     */
    fun toJson() = name
    companion object {
        @JvmStatic
        fun fromJson(json: String) = CreditCardScanningStatus.valueOf(json)
    }
}
