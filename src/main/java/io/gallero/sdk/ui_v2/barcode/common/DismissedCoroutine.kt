/*
 * Emits the BarcodeDismissed action on the multiple-scanning view model's actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun dismissedCoroutine(viewModel: MultipleScanningUseCaseViewModel) {
    viewModel.actions.emit(BarcodeDismissed)
}
