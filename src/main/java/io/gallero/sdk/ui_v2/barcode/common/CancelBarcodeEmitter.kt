/*
 * Emits BarcodeCancelError on the multiple-scanning view model's action stream when invoked.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal class CancelBarcodeEmitter(private val viewModel: MultipleScanningUseCaseViewModel) {
    suspend operator fun invoke() {
        viewModel.actions.emit(BarcodeCancelError)
    }
}
