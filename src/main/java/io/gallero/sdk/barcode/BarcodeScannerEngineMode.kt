/*
 * Lists the available scanner engine modes and converts each one to and from JSON by its constant
 * name; fromJson throws on unknown names.
 */
package io.gallero.sdk.barcode

/**
 *   Defines different scanning engines available to the scanner.
 */
enum class BarcodeScannerEngineMode {
    LEGACY,
    NEXT_GEN_LOW_POWER,
    NEXT_GEN,
    NEXT_GEN_LOW_POWER_FAR_DISTANCE,
    NEXT_GEN_FAR_DISTANCE,
    NEXT_GEN_MAX_DISTANCE;

    companion object {

        @JvmStatic
        fun fromJson(json: String): BarcodeScannerEngineMode = BarcodeScannerEngineMode.valueOf(json)
    }

    fun toJson(): String = name
}
