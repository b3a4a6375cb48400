/*
 * Emits the BarcodeRetryMapping action on actions; it carries no data.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun MultipleScanningUseCaseViewModel.emitRetryMapping() {
    actions.emit(BarcodeRetryMapping)
}
