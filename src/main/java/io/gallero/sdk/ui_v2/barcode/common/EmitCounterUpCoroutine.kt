/*
 * Wraps the value in a CounterUp action and emits it on actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun MultipleScanningUseCaseViewModel.emitCounterUp(value: String) {
    actions.emit(BarcodeAction.CounterUp(value))
}
