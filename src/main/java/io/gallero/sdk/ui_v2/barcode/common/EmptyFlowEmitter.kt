/*
 * Emits a single null into the given shared flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

import kotlinx.coroutines.flow.MutableSharedFlow

class EmptyFlowEmitter(
    private val flow: MutableSharedFlow<Any?>,
) {
    suspend fun emitEmpty() {
        flow.emit(null)
    }
}
