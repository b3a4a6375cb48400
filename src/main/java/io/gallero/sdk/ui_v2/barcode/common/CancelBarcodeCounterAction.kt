/*
 * A function object that forwards each call to the view model's onCancelBarcodeCounter.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal class CancelBarcodeCounterAction(
	private val receiver: FindAndPickUseCaseViewModel
) : () -> Unit {
	override fun invoke() {
		receiver.onCancelBarcodeCounter()
	}
}
