package io.gallero.sdk.ui_v2.barcode.configuration

import io.gallero.common.toMap
import org.json.JSONObject

/**
 * What a [BarcodeItemMapper] returns for a barcode. barcodeImage is an image URL, or
 * "BARCODE_IMAGE" to show the scanned barcode's own image.
 */
data class BarcodeMappedData(
    val title: String,
    val subtitle: String,
    val barcodeImage: String,
) {
    // All three keys are required.
    constructor(source: Map<String, Any?>) : this(
        source.getValue("title") as String,
        source.getValue("subtitle") as String,
        source.getValue("barcodeImage") as String,
    )

    constructor(json: JSONObject) : this(json.toMap())
}
