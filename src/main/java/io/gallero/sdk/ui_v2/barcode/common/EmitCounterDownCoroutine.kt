/*
 * Wraps the value in a CounterDown action and emits it on actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun MultipleScanningUseCaseViewModel.emitCounterDown(value: String) {
    actions.emit(BarcodeAction.CounterDown(value))
}
