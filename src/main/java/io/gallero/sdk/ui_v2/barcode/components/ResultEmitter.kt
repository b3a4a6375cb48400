/*
 * Holds one scan result and, when emit is called from a coroutine, pushes it into the owner's scan
 * events flow.
 */
package io.gallero.sdk.ui_v2.barcode.components

import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeScannerResult

internal class ResultEmitter(
    private val owner: BarcodeScannerCamera,
    private val result: Result<BarcodeScannerResult>,
) {
    /** call it inside the coroutine*/
    suspend fun emit() {
        owner.scanEventsFlow.emit(result)
    }
}
