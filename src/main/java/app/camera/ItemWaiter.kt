package app.camera

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import threads.Threads

/**
 * Runs the item wait loop in its own scope and lets callers wait, with a timeout, for the next
 * item signal.
 */
class ItemWaiter(
    source: com.google.firebase.messaging.s_2,
    name: String,
) : AutoCloseable {
    val scope =
        CoroutineScope((source.b as Threads).dispatcher + zb.B0_2(source.c as zb.g0_2))

    /** Completions of the callers currently waiting. */
    val waiters = CopyOnWriteArrayList<zb.r_2>()

    init {
        // The loop starts as soon as the waiter is built and runs until close.
        scope.launch { itemWaitLoop(source, name, this@ItemWaiter) }
    }

    /**
     * Waits up to [l] for the caller's completion. Returns `true` when it completed in time,
     * `false` on timeout.
     */
    suspend fun awaitItem(l: Long): Boolean {
        val i = zb.r_2()
        // The completion is registered before waiting, so it is in the list for the whole wait.
        waiters.add(i)
        try {
            // awaitResult returns Unit, so v is null only on timeout.
            val v = withTimeoutOrNull(l) { awaitResult(i) }

            val z1 = v != null
            return z1
        } finally {
            waiters.remove(i)
        }
    }

    /** Cancels the scope and the wait loop running in it. */
    override fun close() {
        // Cancelling the scope also stops the wait loop launched in init.
        scope.cancel()
    }
}
