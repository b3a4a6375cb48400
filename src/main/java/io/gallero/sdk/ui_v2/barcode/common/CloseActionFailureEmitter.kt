/*
 * Emits the stored failure to the multiple-scanning view model's close-action flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result

class CloseActionFailureEmitter(
    private val model: MultipleScanningUseCaseViewModel,
    private val failure: Result.Failure,
) {

    suspend fun emitFailure() {
        model._closeAction.emit(failure)
    }
}
