/*
 * Emits BarcodeSubmit into the single-scanning view model's actions flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

suspend fun SingleScanningUseCaseViewModel.emitSubmit() {
    actions.emit(BarcodeSubmit)
}
