/*
 * Emits an AddBarcode action for the held item on the view model's action stream, starting it at
 * the view model's initial count.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeItem

internal class AddBarcodeEmitter(
    private val viewModel: BaseBarcodeViewModel,
    private val item: BarcodeItem,
) {
    suspend operator fun invoke() {
        viewModel.barcodeActions.emit(
            BarcodeAction.AddBarcode(
                item,
                viewModel.initialCount,
                false
            )
        )
    }
}
