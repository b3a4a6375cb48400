/*
 * Wraps the given barcode value in UuidAction and emits it into the view model's actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

suspend fun FindAndPickUseCaseViewModel.emitBarcodeAction(barcodeValue: String) {
    actions.emit(UuidAction(barcodeValue))
}
