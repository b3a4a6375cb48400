/*
 * Reports a user cancellation as an operation-canceled result on the controller's capture
 * requests.
 */
package app.scanner.ui

import io.gallero.common.Result

internal suspend fun EmitUserCancelScanner(scanController: CheckScannerController) {
    scanController.captureRequests.emit(
        Result.OperationCanceledError("Canceled by user")
    )
}
