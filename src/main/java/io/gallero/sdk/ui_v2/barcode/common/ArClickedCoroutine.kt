/*
 * Emits a BarcodeArClicked action for the given item on the view model's actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeItem

internal suspend fun arClickedCoroutine(
    viewModel: MultipleScanningUseCaseViewModel,
    item: BarcodeItem
) {
    viewModel.actions.emit(BarcodeArClicked(item))
}
