/*
 * Emits the BarcodeSubmit action on actions; it carries no data.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun MultipleScanningUseCaseViewModel.emitSubmit() {
    actions.emit(BarcodeSubmit)
}
