/*
 * Emits a CounterUp action carrying the barcode value into the view model's actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

suspend fun FindAndPickUseCaseViewModel.emitCounterUp(barcodeValue: String) {
    actions.emit(BarcodeAction.CounterUp(barcodeValue))
}
