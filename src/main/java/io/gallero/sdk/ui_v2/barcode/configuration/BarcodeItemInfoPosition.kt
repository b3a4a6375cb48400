package io.gallero.sdk.ui_v2.barcode.configuration

/**
 * Where the AR overlay shows a barcode's info relative to its polygon, or not at all.
 */
enum class BarcodeItemInfoPosition {
    BELOW,
    ABOVE,
    STACKED,
    DISABLED;

    fun toJson(): String = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): BarcodeItemInfoPosition = valueOf(json)
    }
}
