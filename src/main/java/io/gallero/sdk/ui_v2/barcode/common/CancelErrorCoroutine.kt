/*
 * Emits the BarcodeCancelError action on the multiple-scanning view model's actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun cancelErrorCoroutine(viewModel: MultipleScanningUseCaseViewModel) {
    viewModel.actions.emit(BarcodeCancelError)
}
