/*
 * Wraps the code in a ScanSessionId and emits it on actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun MultipleScanningUseCaseViewModel.emitCodeAction(code: String) {
    actions.emit(ScanSessionId(code))
}
