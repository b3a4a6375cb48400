package io.gallero.sdk.barcode

/**
 * Decides for each scanned barcode whether a frame handler passes it on, given the barcodes
 * already accepted from the same frame.
 */
interface IBarcodeFilter {
    fun shouldAdd(barcode: BarcodeItem, addedBarcodes: List<BarcodeItem>): Boolean

    fun acceptsBarcode(barcode: BarcodeItem): Boolean
}
