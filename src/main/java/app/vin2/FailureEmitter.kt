/*
 * Forwards a failure result unchanged to the view model's frame channel.
 */
package app.vin2

import io.gallero.common.Result

suspend fun FailureEmitter(viewModel: VinScannerViewModel, failure: Result.Failure) {
    viewModel.frameChannel.emit(failure)
}
