/*
 * Sends a scanner failure to errorFlow, which replays it to later collectors.
 */
package app.textpattern

import io.gallero.common.Result

suspend fun FailureEmitter(viewModel: TextPatternScannerViewModel, failure: Result.Failure) {
    viewModel.errorFlow.emit(failure)
}
