/*
 * Forwards a failure result to the controller's capture request flow.
 */
package app.scanner.ui

import io.gallero.common.Result

internal suspend fun EmitFailure(viewModel: CheckScannerController, response: Result.Failure) {
    viewModel.captureRequests.emit(response)
}
