/*
 * Emits a BarcodeArClicked carrying the item given at construction on the find-and-pick view
 * model's actions flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeItem

internal class EmitArClicked(
    private val viewModel: FindAndPickUseCaseViewModel,
    private val item: BarcodeItem
) {
    suspend operator fun invoke() {
        viewModel.actions.emit(BarcodeArClicked(this.item))
    }
}
