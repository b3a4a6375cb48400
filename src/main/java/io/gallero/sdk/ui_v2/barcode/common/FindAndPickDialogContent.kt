/*
 * Builds a composable lambda, run inside an AnimatedContentScope, that turns each Find & Pick
 * dialog state into UI and routes the button clicks back to the view model. The alert texts come
 * from scanningMode. The count-edit config instead comes from configuration.useCase, so the two
 * inputs can differ.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.camera.ui.alertDialog
import io.gallero.sdk.ui_v2.barcode.components.UpdateItemCountDialog
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode

// Shows the dialog that matches the current Find & Pick dialog state.
fun findAndPickDialogContent(
    configuration: BarcodeScannerScreenConfiguration,
    viewModel: FindAndPickUseCaseViewModel,
    scanningMode: FindAndPickScanningMode,
): @Composable AnimatedContentScope.(FindAndPickUseCaseViewModel.FindAndPickDialog) -> Unit = { state ->
    when (state) {
        // The full confirmation and the partial-scan alert share the same callbacks: OK approves
        // the submit, and cancel discards the confirmation.
        FindAndPickUseCaseViewModel.FindAndPickDialogConfirmation -> {
            val confirmationAlertDialog = scanningMode.confirmationAlertDialog
            alertDialog(
                config = confirmationAlertDialog,
                okClick = viewModel::onSubmitApproved,
                cancelClick = viewModel::onConfirmationDiscarded,
            )
        }

        // Only the config differs from the confirmation case above.
        FindAndPickUseCaseViewModel.FindAndPickDialogPartial -> {
            val partialScannedAlertDialog = scanningMode.partialScannedAlertDialog
            alertDialog(
                config = partialScannedAlertDialog,
                okClick = viewModel::onSubmitApproved,
                cancelClick = viewModel::onConfirmationDiscarded,
            )
        }

        is FindAndPickUseCaseViewModel.FindAndPickDialogEditCount -> {
            // configuration.useCase must be a FindAndPickScanningMode; otherwise this cast throws
            // ClassCastException. The update callback sends the edited count together with the
            // uuid from the dialog state.
            UpdateItemCountDialog(
                config = (configuration.useCase as FindAndPickScanningMode).manualCountEditDialog,
                dialogState = state.data,
                onCancelClick = viewModel::onCancelBarcodeCounter,
                onUpdateClick = {
                    viewModel.onSetBarcodeCounter(
                        state.data.uuid,
                        it,
                    )
                }

            )
        }

        // With no dialog, nothing is composed.
        FindAndPickUseCaseViewModel.None -> Unit
    }
}
