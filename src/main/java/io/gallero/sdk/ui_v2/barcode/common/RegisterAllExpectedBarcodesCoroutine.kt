/*
 * Emits one RegisterExpectedBarcode action for each expected barcode of the use case, each from
 * its own async job in viewModelScope, then suspends until every job completes.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun registerAllExpectedBarcodes(viewModel: FindAndPickUseCaseViewModel) {
    viewModel.apply {
        useCase.expectedBarcodes.map { expectedBarcode ->
            viewModelScope.async {
                barcodeActions.emit(
                    BarcodeAction.RegisterExpectedBarcode(expectedBarcode)
                )
            }
        }.awaitAll()
    }
}
