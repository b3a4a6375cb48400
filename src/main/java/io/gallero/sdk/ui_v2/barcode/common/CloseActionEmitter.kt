/*
 * Sends the stored failure result into the find-and-pick view model's close-action flow when
 * emit() is called.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result

internal class CloseActionEmitter(
    private val viewModel: FindAndPickUseCaseViewModel,
    private val failure: Result.Failure
) {
    suspend fun emit() {
        viewModel._closeAction.emit(failure)
    }
}
