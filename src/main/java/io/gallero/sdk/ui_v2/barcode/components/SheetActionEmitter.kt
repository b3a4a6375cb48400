package io.gallero.sdk.ui_v2.barcode.components

import io.gallero.common.Result

/** Collects the owner's events flow with a [ResultCollector] built from [visible] and [onAction]. */
internal class SheetActionEmitter(
    private val owner: BarcodeScannerCamera,
    private val visible: Boolean,
    private val onAction: (Result<*>) -> Unit,
) {
    /** Suspends until the calling coroutine is cancelled. */
    suspend fun emit() {
        // Each call builds a new ResultCollector, so separate emit() calls collect independently.
        owner.scanEventsFlow.collect(ResultCollector(visible, onAction))
    }
}
