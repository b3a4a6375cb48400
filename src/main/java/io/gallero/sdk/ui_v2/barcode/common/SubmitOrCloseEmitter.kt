/*
 * Emits BarcodeSubmit when any barcodes are collected; an empty list instead calls the view
 * model's forceClose.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal class SubmitOrCloseEmitter(private val viewModel: FindAndPickUseCaseViewModel) {
    suspend fun emit() {
        if (viewModel.barcodes.value.isNotEmpty())
            viewModel.actions.emit(BarcodeSubmit)
        else
            viewModel.forceClose()
    }
}
