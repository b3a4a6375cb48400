package io.gallero.sdk.ui_v2.barcode.common.model

import android.graphics.Bitmap
import io.gallero.sdk.barcode.BarcodeItem

/**
 * One entry of the barcode screen's list, keyed by uuid: what the list, the sheets and the AR
 * overlay show of a barcode. barcodeImage is an image URL, or "BARCODE_IMAGE" for
 * barcodeImageBitmap, the scanned barcode's own image.
 */
data class BarcodeFormattedData(
    val uuid: String = "",
    val title: String = "",
    val subtitle: String = "",
    val barcodeImage: String? = null,
    val barcodeImageBitmap: Bitmap? = null,
    val count: Int = 1,
    val expectedCount: Int = 0,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isCancellable: Boolean = false,
    val timestamp: Long? = null,
    val barcodeItem: BarcodeItem? = null,
)
