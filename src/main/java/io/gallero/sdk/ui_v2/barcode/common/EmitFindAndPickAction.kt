/*
 * Suspends to emit NoOpBarcodeHandler.INSTANCE on the find-and-pick view model's actions flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal class EmitFindAndPickAction(private val viewModel: FindAndPickUseCaseViewModel)  {
	suspend operator fun invoke() {
		viewModel.actions.emit(NoOpBarcodeHandler.INSTANCE)
	}
}
