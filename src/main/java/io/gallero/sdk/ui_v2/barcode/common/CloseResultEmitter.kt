/*
 * Emits the caller's failure result, unchanged, on the view model's close action stream.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result

internal class CloseResultEmitter(private val viewModel: BaseBarcodeViewModel, private val result: Result.Failure) {
   suspend operator fun invoke() = viewModel._closeAction.emit(result)
}
