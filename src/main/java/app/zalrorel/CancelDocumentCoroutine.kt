/*
 * Reports a user cancellation through handleCanceledError with an operation-canceled result.
 */
package app.zalrorel

import io.gallero.common.Result

internal suspend fun DocumentScanViewModel.cancelDocumentCoroutine() {
    handleCanceledError(Result.OperationCanceledError("Canceled by user"))
}
