/*
 * Wraps the scanned barcode value in UuidIdentifiedAction and emits it into actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

suspend fun FindAndPickUseCaseViewModel.emitScannedCode(barcodeValue: String) {
    actions.emit(UuidIdentifiedAction(barcodeValue))
}
