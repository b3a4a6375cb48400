/*
 * Starts one RegisterExpectedBarcodeEmitter coroutine per expected barcode in the view model's
 * scope, then suspends until every one of them finishes.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal class AwaitExpectedBarcodes(
    private val viewModel: FindAndPickUseCaseViewModel
) {

    suspend operator fun invoke() {
        val jobs = viewModel.useCase.expectedBarcodes.map { code ->
            viewModel.viewModelScope.launch {
                RegisterExpectedBarcodeEmitter(
                    viewModel = viewModel,
                    expectedBarcode = code
                )()
            }
        }

        // An empty list returns at once, and cancelling the caller does not cancel these jobs.
        jobs.joinAll()
    }
}
