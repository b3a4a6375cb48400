/*
 * Two 2D decoding effort levels, serialized to JSON as their constant names.
 */
package io.gallero.sdk.barcode

/**
 * Decoding mode for 2D barcodes.
 */
enum class TwoDDecodingMode {
    LOW_EFFORT,
    HIGH_EFFORT,
    ;
    fun toJson(): String = name
    companion object {
        @JvmStatic
        fun fromJson(json: String): TwoDDecodingMode = valueOf(json)
    }
}
