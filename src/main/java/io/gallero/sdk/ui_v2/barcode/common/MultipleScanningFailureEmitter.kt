/*
 * Holds one failure and, when invoked, emits it on the multiple-scanning view model's close action
 * flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result

internal class MultipleScanningFailureEmitter(
    private val viewModel: MultipleScanningUseCaseViewModel,
    private val failure: Result.Failure,
) {

    suspend operator fun invoke() {
        viewModel._closeAction.emit(failure)
    }
}
