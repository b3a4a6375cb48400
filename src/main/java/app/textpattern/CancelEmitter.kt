/*
 * Reports a user cancellation as an OperationCanceledError on errorFlow.
 */
package app.textpattern

import io.gallero.common.Result

suspend fun CancelEmitter(viewModel: TextPatternScannerViewModel) {
    val cancel = Result.OperationCanceledError("Canceled by user")
    viewModel.errorFlow.emit(cancel)
}
