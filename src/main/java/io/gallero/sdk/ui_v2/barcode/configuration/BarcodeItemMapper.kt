package io.gallero.sdk.ui_v2.barcode.configuration

import io.gallero.sdk.barcode.BarcodeItem
import java.io.Serializable

/**
 * Maps a scanned barcode to the data the screen shows for it. Only the mapper's class travels to
 * the screen, which rebuilds it through its no-argument constructor.
 */
interface BarcodeItemMapper : Serializable {
    /** Calls exactly one of the two callbacks, at most once; the screen waits 5 s for it. */
    fun mapBarcodeItem(item: BarcodeItem, onResult: BarcodeMappingResultCallback, onError: BarcodeMappingErrorCallback)
}

/** Receives the mapped data of one barcode. */
fun interface BarcodeMappingResultCallback {
    fun onResult(data: BarcodeMappedData)
}

/** Told that one barcode could not be mapped. */
fun interface BarcodeMappingErrorCallback {
    fun onError()
}
