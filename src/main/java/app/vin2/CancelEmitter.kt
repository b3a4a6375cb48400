/*
 * Emits a user-cancellation error into the view model's frame channel.
 */
package app.vin2

import io.gallero.common.Result

suspend fun CancelEmitter(controller: VinScannerViewModel) {
    controller.frameChannel.emit(
        Result.OperationCanceledError("Canceled by user")
    )
}
