/*
 * Emits an operation-canceled result on the controller's capture request flow.
 */
package app.scanner.ui

import io.gallero.common.Result

suspend fun EmitUserCancel(viewModel: CheckScannerController) {
    viewModel.captureRequests.emit(
        Result.OperationCanceledError("Canceled by user")
    )
}
