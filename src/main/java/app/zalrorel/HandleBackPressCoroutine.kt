package app.zalrorel

import app.camera.ui.ScannerDialogState
import io.gallero.common.Result

internal suspend fun DocumentScanViewModel.handleBackPressCoroutine() {
    val result = navController?.let { navController ->
        // Let the navigation controller go up first; false means nothing was left to navigate to
        navController.navigateUp()
    } ?: false
    if (!result) {
        // There are no further page in back stack so we emit canceled error
        // unless a new page has been scanned in which case we ask for confirmation
        val document = document
        // Only an unsaved draft with pages asks for confirmation; a saved document or an empty
        // draft cancels at once.
        if (document.uuid == "_draft_document_uuid_" && document.pages.isNotEmpty()) {
            busyState.value = true
            val cancelAlertDialog = scanningFlow.screens.camera.cancelAlertDialog
            // The cancel dialog shows no action button here.
            cancelAlertDialog.actionButton.visible = false
            showDialog(
                ScannerDialogState(
                    cancelAlertDialog,
                    false,
                    { cancelDocument() },
                    null,
                    { dismissAlertDialog() },
                )
            )
        } else {
            errorEvents.emit(Result.OperationCanceledError("Canceled by user"))
        }
    }
}
