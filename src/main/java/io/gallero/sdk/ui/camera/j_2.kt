package io.gallero.sdk.ui.camera

import observable.StateObserver

/** Runnables selected by [kind] over two values; 23 hands a state to its observer. */
class j_2(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            23 -> (first as StateObserver).onNewData(second)
            else -> throw IllegalArgumentException("Unknown runnable kind: $kind")
        }
    }
}
