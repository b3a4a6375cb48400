/*
 * Pairs a camera-id listener with the executor it is called on, as a value whose equality and hash
 * use both parts, so the same listener with a different executor counts as a separate entry.
 */
package app.camera4

import app.camera.CameraIdsListener
import java.util.concurrent.Executor

class ListenerWrapper(
    listener: CameraIdsListener,
    executor: Executor
) {
    val listener: CameraIdsListener

    val executor: Executor

    init {
        this.listener = listener
        this.executor = executor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ListenerWrapper) {
            return false
        }
        return listener == other.listener && executor == other.executor
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier mix of the two hashes, matching equals.
        return 31 * listener.hashCode() + executor.hashCode()
    }

    override fun toString(): String {
        return "ListenerWrapper(listener=" + listener + ", executor=" + executor + ")"
    }
}
