/*
 * Emits the no-op barcode handler into actions to signal that the dialog is dismissed.
 */
package io.gallero.sdk.ui_v2.barcode.common

suspend fun FindAndPickUseCaseViewModel.emitDismissDialog() {
    actions.emit(NoOpBarcodeHandler.INSTANCE)
}
