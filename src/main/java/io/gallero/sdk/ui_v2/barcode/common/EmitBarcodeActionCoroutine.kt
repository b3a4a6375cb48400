/*
 * Emits the given barcode action on barcodeActions, suspending the caller until the emit
 * completes.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun MultipleScanningUseCaseViewModel.emitBarcodeAction(action: BarcodeAction) {
    barcodeActions.emit(action)
}
