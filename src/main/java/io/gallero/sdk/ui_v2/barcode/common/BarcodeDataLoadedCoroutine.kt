/*
 * Forwards the given barcode id to the view model's loaded-data handler.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun barcodeDataLoadedCoroutine(viewModel: BaseBarcodeViewModel, id: String) {
    viewModel.onBarcodeDataLoaded(id)
}
