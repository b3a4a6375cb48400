/*
 * Emits a CounterDown action carrying the barcode value into the view model's actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

suspend fun FindAndPickUseCaseViewModel.emitCounterDown(barcodeValue: String) {
    actions.emit(BarcodeAction.CounterDown(barcodeValue))
}
