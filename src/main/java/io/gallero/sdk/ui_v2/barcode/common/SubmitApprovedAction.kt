package io.gallero.sdk.ui_v2.barcode.common

internal class SubmitApprovedAction(
	private val receiver: FindAndPickUseCaseViewModel
) : () -> Unit {
	/**
	 * No-argument callback that forwards to onSubmitApproved on the receiver.
	 */
	override fun invoke() {
		receiver.onSubmitApproved()
	}
}
