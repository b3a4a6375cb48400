package io.gallero.sdk.vin

/**
 * A Gallero VinBarcodeExtractionStatus describes the Gallero SDK enumerated object.
 */
enum class VinBarcodeExtractionStatus {
    SUCCESS,

    BARCODE_WITHOUT_VIN,

    NO_BARCODE_FOUND,

    BARCODE_EXTRACTION_DISABLED;

    /**
     * The JSON form is the constant name. Renaming a constant breaks fromJson for stored values,
     * and unknown strings throw IllegalArgumentException.
     */
    fun toJson(): String =
        this.name

    companion object {
        @JvmStatic
        fun fromJson(json: String) =
            VinBarcodeExtractionStatus.valueOf(json)
    }
}
