/*
 * Emits BarcodeSubmit into the view model's actions without any partial-scan check.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun FindAndPickUseCaseViewModel.submit() {
    actions.emit(BarcodeSubmit)
}
