/*
 * Lists two multiple-barcode scanning modes, stored as the exact constant name; fromJson throws on
 * any other string.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

enum class MultipleBarcodesScanningMode {
    COUNTING,
    UNIQUE;

    fun toJson(): String = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): MultipleBarcodesScanningMode {
            return MultipleBarcodesScanningMode.valueOf(json)
        }
    }
}
