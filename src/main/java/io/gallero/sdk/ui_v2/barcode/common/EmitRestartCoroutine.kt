/*
 * Emits BarcodeRestart into the single-scanning view model's actions flow, suspending while it
 * does so.
 */
package io.gallero.sdk.ui_v2.barcode.common

suspend fun SingleScanningUseCaseViewModel.emitRestart() {
    actions.emit(BarcodeRestart)
}
