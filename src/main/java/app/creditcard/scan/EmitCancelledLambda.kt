/*
 * Emits an OperationCanceledError into the view model's resultFlow, reporting a user cancellation.
 */
package app.creditcard.scan

import io.gallero.common.Result

class EmitCancelledLambda(private val viewModel: CreditCardScanViewModelBase) {
    suspend operator fun invoke() {
        viewModel.resultFlow.emit(
            Result.OperationCanceledError("Canceled by user")
        )
    }
}
