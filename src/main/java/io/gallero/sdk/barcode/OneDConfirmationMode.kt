/*
 * Levels of 1D confirmation, kept in JSON as the constant's name via toJson and fromJson.
 */
package io.gallero.sdk.barcode

/**
 * Confirmation mode for 1D barcodes.
 */
enum class OneDConfirmationMode {
    NONE,
    MINIMAL,
    MODERATE,
    THOROUGH,
    ;
    fun toJson(): String = name
    companion object {
        @JvmStatic
        fun fromJson(json: String): OneDConfirmationMode = valueOf(json)
    }
}
