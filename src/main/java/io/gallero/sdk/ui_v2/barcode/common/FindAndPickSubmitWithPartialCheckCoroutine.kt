/*
 * Submits the find-and-pick result by emitting BarcodeSubmit into actions, unless the use case
 * enables the partial-scan dialog and some barcode is below its expected count; in that case it
 * only sets the dialog state to FindAndPickDialogPartial.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun FindAndPickUseCaseViewModel.submitWithPartialCheck() {
    if (useCase.partialScannedAlertDialogEnabled) {
        val barcodesCurrently = barcodes.value
        val hasPartial = if (barcodesCurrently.isEmpty()) {
            false
        } else {
            // For example, a barcode with count 2 and expectedCount 3 makes hasPartial true and
            // blocks submission, while an empty list always submits.
            barcodesCurrently.firstOrNull { barcode ->
                barcode.count < barcode.expectedCount
            } != null
        }
        if (hasPartial) {
            _dialog.value = FindAndPickUseCaseViewModel.FindAndPickDialogPartial
        } else {
            actions.emit(BarcodeSubmit)
        }
    } else {
        actions.emit(BarcodeSubmit)
    }
}
