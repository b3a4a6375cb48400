package io.gallero.sdk.ui_v2.barcode.common

// Emits the action to the view model's actions flow
private suspend fun MultipleScanningUseCaseViewModel.emitAction() {
    // Always emits the same MultipleScanningAction value, whatever the current state.
    actions.emit(HandledAction)
}
