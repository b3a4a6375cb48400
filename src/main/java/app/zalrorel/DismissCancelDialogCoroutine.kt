package app.zalrorel

import io.gallero.common.Result

internal suspend fun DocScannerHostViewModel.dismissCancelDialogCoroutine() {
    val currentDialogState = state.value
    // A dialog that is not dismissable stays open; with no dialog shown, dismissing cancels the flow.
    when {
        currentDialogState != null && currentDialogState.enabled -> state.value = null
        currentDialogState == null -> errors.emit(
            Result.OperationCanceledError("Canceled by user")
        )
    }
}
