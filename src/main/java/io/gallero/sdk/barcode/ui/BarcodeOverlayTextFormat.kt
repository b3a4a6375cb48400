package io.gallero.sdk.barcode.ui

/**
 * Enum containing different available label formats on the preview overlay
 */
enum class BarcodeOverlayTextFormat {
    NONE,
    CODE,
    /**
     * Labels show both the barcode's code and its type.
     */
    CODE_AND_TYPE
}
