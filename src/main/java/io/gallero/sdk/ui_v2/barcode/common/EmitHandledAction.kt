/*
 * Emits HandledAction on the multiple-scanning view model's action stream.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal class EmitHandledAction(private val viewModel: MultipleScanningUseCaseViewModel) {
    suspend operator fun invoke() {
        viewModel.actions.emit(HandledAction)
    }
}
