/*
 * Hands each barcode item to the callback held in SBRtuUiBarcodeScanner.mapBarcodeItemCallback,
 * passing along both the result and the error callback.
 */
package io.gallero.sdk_wrapper.barcode.helpers

import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingErrorCallback
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappingResultCallback
import io.gallero.sdk_wrapper.barcode.rtuui.SBRtuUiBarcodeScanner

class SBRtuBarcodeScannerBarcodeItemMapper : BarcodeItemMapper {

    override fun mapBarcodeItem(item: BarcodeItem, onResult: BarcodeMappingResultCallback, onError: BarcodeMappingErrorCallback) {
        // When that callback is null nothing runs, so neither onResult nor onError is invoked for
        // the item.
        SBRtuUiBarcodeScanner.mapBarcodeItemCallback?.invoke(item, onResult, onError)
    }

}
