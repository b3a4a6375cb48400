/*
 * Holds what a disposal needs: the owning slot, a key, two three-argument callbacks, a listener,
 * options, a result sink, and the pending event with its state.
 */
package app.rx.cancel

import barcode.BarcodeItemMapperAction
import disposables.DisposableHandle
import events.CancelableResult
import events.DisposeListener
import kotlin.jvm.internal.p_2
import review.ReviewItemData

internal class PendingDisposal(
    val owner: ScaffoldSlot,
    val key: Any?,
    function: Function3<Any?, Any?, Any?, Any?>,
    val onResult: Function3<Any?, Any?, Any?, Any?>,
    val listener: DisposeListener,
    val options: ReviewItemData,
    val resultSink: BarcodeItemMapperAction
) {
    /**
     * Cast when constructed, so a function that is not a p_2 throws ClassCastException here.
     */
    val function: p_2 = function as p_2

    var pending : Any? = null
    /**
     * Starts at -1; dispose hands it to onCancel as is.
     */
    var state : Int = -1

    // Index-based results are cancelled at their slot; plain handles are simply disposed.
    fun dispose() {
        // Reads pending once; null or any other type does nothing.
        when (val event = pending) {
            is CancelableResult -> event.onCancel(state, owner.context)
            is DisposableHandle -> event.dispose()
        }
    }

}
