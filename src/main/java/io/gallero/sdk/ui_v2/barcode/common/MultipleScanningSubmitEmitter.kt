/*
 * When invoked, emits BarcodeSubmit if the view model holds at least one barcode; with an empty
 * list it force-closes the view model instead.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal class MultipleScanningSubmitEmitter(
    private val viewModel: MultipleScanningUseCaseViewModel,
) {

    suspend operator fun invoke() {
        if (viewModel.barcodes.value.isNotEmpty()) {
            viewModel.actions.emit(BarcodeSubmit)
        } else {
            viewModel.forceClose()
        }
    }
}
