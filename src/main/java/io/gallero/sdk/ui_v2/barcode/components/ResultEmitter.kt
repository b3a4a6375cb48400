package io.gallero.sdk.ui_v2.barcode.components

import io.gallero.common.Result

/**
 * Sends the single [result] to the owner's scanEvents, again on every emit() call.
 */
internal class ResultEmitter(
    private val owner: BarcodeScannerCamera,
    private val result: Result,
) {
    /** call it inside the coroutine*/
    suspend fun emit() {
        owner.scanEvents.emit(result)
    }
}
