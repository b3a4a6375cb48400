/*
 * Closes the flow by emitting an operation-canceled error with a fixed message on the view model's
 * close action stream.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result

internal class ForceCloseEmitter(private val viewModel: BaseBarcodeViewModel) {

    suspend operator fun invoke() {
        viewModel._closeAction.emit(Result.OperationCanceledError("Force close invoked"))
    }
}
