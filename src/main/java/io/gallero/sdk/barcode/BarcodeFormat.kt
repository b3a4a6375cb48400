/*
 * Lists the barcode types the SDK can detect, with NONE marking an undefined type. The JSON form
 * is just the constant's name.
 */
package io.gallero.sdk.barcode

/** Supported barcode types for detection.  */
enum class BarcodeFormat {

    /** An undefined barcode type. */
    NONE,

    AZTEC,

    CODABAR,

    CODE_39,

    CODE_93,

    CODE_128,

    DATA_MATRIX,

    EAN_8,

    EAN_13,

    ITF,

    MAXI_CODE,

    PDF_417,

    QR_CODE,

    DATABAR,

    DATABAR_EXPANDED,

    UPC_A,

    UPC_E,

    MSI_PLESSEY,

    IATA_2_OF_5,

    INDUSTRIAL_2_OF_5,

    CODE_25,

    MICRO_QR_CODE,

    USPS_INTELLIGENT_MAIL,

    ROYAL_MAIL,

    JAPAN_POST,

    ROYAL_TNT_POST,

    AUSTRALIA_POST,

    DATABAR_LIMITED,

    MICRO_PDF_417,

    GS1_COMPOSITE,

    RMQR_CODE,

    CODE_11,

    CODE_32,

    PHARMA_CODE,

    PHARMA_CODE_TWO_TRACK,

    PZN_7,

    PZN_8;

    /** Convert to JSON format. */
    fun toJson(): String {
        return name
    }

    companion object {
        /** Parse from JSON format. */
        @JvmStatic
        fun fromJson(json: String): BarcodeFormat {
            // valueOf needs the exact, case-sensitive constant name; any other string throws
            // IllegalArgumentException, e.g. "qr_code" fails while "QR_CODE" succeeds.
            return valueOf(json)
        }
    }
}
