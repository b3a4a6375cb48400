/*
 * Emits the failure held since construction on the single-scanning view model's close-action flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result

internal class FailureEmitter(
	private val viewModel: SingleScanningUseCaseViewModel,
	private val failure: Result.Failure
) {
	suspend operator fun invoke() {
		viewModel._closeAction.emit(this.failure)
	}
}
