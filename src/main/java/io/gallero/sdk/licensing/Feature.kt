/*
 * Lists the licensable features. toJson emits the constant's name, and fromJson maps it back
 * through valueOf, which throws IllegalArgumentException for any unknown or differently cased
 * string.
 */
package io.gallero.sdk.licensing

enum class Feature {
    BARCODE_SCANNER,
    CHECK_SCANNER,
    CREDIT_CARD_SCANNER,
    IMAGE_PROCESSING,
    DOCUMENT_SCANNER,
    LICENSE_PLATE_SCANNER,
    MEDICAL_CERTIFICATE_SCANNER,
    MRZ_SCANNER,
    OCR,
    TEXT_PATTERN_SCANNER,
    PDF_CREATION,
    ID_CARD_SCANNER,
    DRIVER_LICENSE_SCANNER,
    EHIC_SCANNER,
    DOCUMENT_CLASSIFICATION,
    DOCUMENT_QUALITY_ANALYZER_CONFIGURATOR;

    fun toJson(): String = this.name

    companion object {
        @JvmStatic
        fun fromJson(json: String): Feature = valueOf(json)
    }
}
