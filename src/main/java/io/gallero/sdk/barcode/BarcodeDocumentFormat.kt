/*
 * Lists the document types that can be read from a barcode and converts each one to and from JSON
 * using its constant name.
 */
package io.gallero.sdk.barcode

/**
 *  Enum for document formats.
 */
enum class BarcodeDocumentFormat {
    AAMVA,

    BOARDING_PASS,

    DE_MEDICAL_PLAN,

    MEDICAL_CERTIFICATE,

    ID_CARD_PDF_417,

    SEPA,

    SWISS_QR,

    VCARD,

    GS1,

    HIBC,

    BRITISH_COLUMBIA_DRIVER_LICENSE;

    fun toJson(): String {
        return name
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): BarcodeDocumentFormat {
            return BarcodeDocumentFormat.valueOf(json)
        }
    }
}
