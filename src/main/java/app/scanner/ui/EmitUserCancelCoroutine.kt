/*
 * Emits an operation-canceled result through the view model's own capture requests.
 */
package app.scanner.ui

import io.gallero.common.Result

suspend fun CheckScannerViewModel.EmitUserCancelCoroutine() {
    captureRequests.emit(Result.OperationCanceledError("Canceled by user"))
}
