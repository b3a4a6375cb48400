/*
 * Emits a BarcodeUuidCount that pairs the text with its index on actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun MultipleScanningUseCaseViewModel.emitIndexedCodeAction(text: String, index: Int) {
    actions.emit(BarcodeUuidCount(text, index))
}
