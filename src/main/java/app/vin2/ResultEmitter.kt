/*
 * Forwards any result, success or failure, to the view model's frame channel.
 */
package app.vin2

import io.gallero.common.Result

suspend fun ResultEmitter(viewModel: VinScannerViewModel, result: Result<*>) {
    viewModel.frameChannel.emit(result)
}
