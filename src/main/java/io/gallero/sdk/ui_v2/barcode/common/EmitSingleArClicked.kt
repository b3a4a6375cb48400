/*
 * Emits a BarcodeArClicked for the item held since construction on the single-scanning view
 * model's actions flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeItem

internal class EmitSingleArClicked(
    private val viewModel: SingleScanningUseCaseViewModel,
    private val item: BarcodeItem
) {
    suspend operator fun invoke() {
        viewModel.actions.emit(BarcodeArClicked(item))
    }
}
