package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep
import io.gallero.sdk.barcode.ui.BarcodeOverlayTextFormat

/**
 * The look of the overlay that draws the found barcodes on the camera view. Colours are
 * #RRGGBBAA strings; a null colour takes the overlay's default (OverlayColors).
 */
@Keep
data class SelectionOverlayConfiguration(
    val overlayEnabled: Boolean = false,
    val polygonColor: String? = null,
    val highlightedPolygonColor: String? = null,
    val strokeColor: String? = null,
    val highlightedStrokeColor: String? = null,
    val textColor: String? = null,
    val highlightedTextColor: String? = null,
    val textContainerColor: String? = null,
    val highlightedTextContainerColor: String? = null,
    val textFormat: BarcodeOverlayTextFormat = BarcodeOverlayTextFormat.CODE_AND_TYPE,
    val loadingText: String? = null,
)
