/*
 * Suspends while emitting the given BarcodeAction into the view model's barcodeActions.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun FindAndPickUseCaseViewModel.emitBarcodeAction(action: BarcodeAction) {
    barcodeActions.emit(action)
}
