package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep
import io.gallero.sdk.barcode.ui.BarcodeOverlayTextFormat

/**
 * The overlay text and colours of one barcode, by its uuid, as Dart answers onBarcodeDetected; a
 * null field takes the overlay's setting.
 */
@Keep
data class BarcodeItemOverlayViewConfig(
    val text: String? = null,
    val barcodeUuid: String = "",
    val polygonColor: String? = null,
    val highlightedPolygonColor: String? = null,
    val strokeColor: String? = null,
    val highlightedStrokeColor: String? = null,
    val textColor: String? = null,
    val highlightedTextColor: String? = null,
    val textContainerColor: String? = null,
    val highlightedTextContainerColor: String? = null,
    val textFormat: BarcodeOverlayTextFormat? = null,
)
