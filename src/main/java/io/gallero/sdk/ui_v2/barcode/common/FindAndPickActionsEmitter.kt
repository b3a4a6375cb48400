/*
 * When invoked, emits ConfirmationDialogClosed on the find-and-pick view model's actions flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal class FindAndPickActionsEmitter(
    private val viewModel: FindAndPickUseCaseViewModel,
) {

    suspend operator fun invoke() {
        viewModel.actions.emit(ConfirmationDialogClosed)
    }
}
