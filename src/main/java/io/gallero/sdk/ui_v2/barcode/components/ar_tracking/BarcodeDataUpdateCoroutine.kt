package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import io.gallero.sdk.barcode.BarcodeItem

/**
 * Updates the data of the barcode decoration element with the result of the callback for its barcode item.
 *
 * @param barcodeElement The barcode decoration element to update with new data.
 * @param callback A callback function that takes a single argument of type BarcodeItem and returns new element data.
 */
internal suspend fun <T : Any> BarcodeDataUpdateCoroutine(
    barcodeElement: BarcodeElement<T>,
    callback: suspend (barcodeItem: BarcodeItem) -> T
) {
    // The item is read before the callback suspends, so the stored data always belongs to this
    // item even if barcodeItem changes meanwhile.
    val barcodeItem = barcodeElement.barcodeItem
    barcodeElement.data = callback(barcodeItem)
}
