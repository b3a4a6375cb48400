/*
 * Receives each frame's scanner result and turns it into an overlay step on the controller, or
 * ends the scan with an error.
 */
package app.creditcard.scan

import app.camera6.CameraFrame
import io.gallero.common.Result
import io.gallero.sdk.creditcard.CreditCardScannerFrameHandler
import io.gallero.sdk.creditcard.CreditCardScanningResult
import io.gallero.sdk.creditcard.CreditCardScanningStatus
import io.gallero.sdk.creditcard.entity.CreditCard
import kotlinx.coroutines.runBlocking

class FrameResultHandler(private val viewModel: CreditCardScannerController) :
    CreditCardScannerFrameHandler.ResultHandler {

    override fun handle(result: Result<Any?>, frame: CameraFrame): Boolean {
        result.doOnSuccess { data ->
            val cardScanningResult = data as CreditCardScanningResult
            when (cardScanningResult.scanningStatus) {
                // A success clears the incomplete timer and goes straight to a result step whose
                // incomplete flag is false.
                CreditCardScanningStatus.SUCCESS -> {
                    viewModel.lastIncompleteTime = null
                    viewModel.overlayState.value = ScanResultState(
                        result = cardScanningResult,
                        isIncomplete = cardScanningResult.scanningStatus != CreditCardScanningStatus.SUCCESS
                    )
                }

                CreditCardScanningStatus.ERROR_NOTHING_FOUND -> {
                    viewModel.emitNotFoundState(cardScanningResult)
                }

                // Incomplete data counts toward the timeout only when the card number is valid;
                // otherwise the frame is treated as nothing found, which also resets the timer.
                CreditCardScanningStatus.INCOMPLETE -> {
                    val creditCard =
                        cardScanningResult.creditCard?.let { CreditCard(it) }
                    if (creditCard?.cardNumber?.isValid == true) {
                        viewModel.emitIncompleteState(cardScanningResult)
                    } else {
                        viewModel.emitNotFoundState(cardScanningResult)
                    }
                }
            }
        }.doOnFailure {
            // Cancellation is ignored; any other failure stops frame processing and blocks the
            // calling thread until the error is emitted into resultFlow.
            if (it !is Result.OperationCanceledError) {
                viewModel.frameHandler.isEnabled = false
                runBlocking {
                    viewModel.resultFlow.emit(it)
                }
            }
        }
        return false
    }
}
