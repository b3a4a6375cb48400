package io.gallero.sdk.barcode.ui

import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui.ICameraViewCallback

/**
 * Told by a barcode scanner view when its camera opens, when it has taken a picture and when a
 * barcode of its selection overlay is tapped.
 */
interface IBarcodeScannerViewCallback : ICameraViewCallback {
    fun onSelectionOverlayBarcodeClicked(barcodeItem: BarcodeItem)
}
