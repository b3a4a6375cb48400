/*
 * Emits a UuidIndexedAction pairing the barcode with its index into actions.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal suspend fun FindAndPickUseCaseViewModel.setAction(barcode: String, index: Int) {
    actions.emit(UuidIndexedAction(barcode, index))
}
