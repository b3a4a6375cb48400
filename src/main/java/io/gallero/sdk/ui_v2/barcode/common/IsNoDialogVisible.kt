/*
 * Returns true only when the sheet is expanded, nothing is loading and the dialog is None.
 */
package io.gallero.sdk.ui_v2.barcode.common

class IsNoDialogVisible {
    operator fun invoke(
        isExpanded: Boolean,
        isLoading: Boolean,
        dialog: FindAndPickUseCaseViewModel.FindAndPickDialog
    ): Boolean =
        isExpanded && dialog == FindAndPickUseCaseViewModel.None && !isLoading
}
