/*
 * Wraps the text in a BarcodeUuidPayload and emits it on actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun MultipleScanningUseCaseViewModel.emitTextAction(text: String) {
    actions.emit(BarcodeUuidPayload(text))
}
