/*
 * Suspends to emit BarcodeCancelError on the single-scanning view model's actions flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal class EmitBarcodeCancelError(
	private val viewModel: SingleScanningUseCaseViewModel
) {
	suspend operator fun invoke() {
		viewModel.actions.emit(BarcodeCancelError)
	}
}
