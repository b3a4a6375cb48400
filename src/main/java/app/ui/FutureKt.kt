/*
 * Wraps a Deferred in a PendingFuture by forwarding its result to the adapter's completer.
 */
package app.ui

import async.Deferred
import concurrent.FutureAdapter
import futures.PendingFuture

public fun Deferred.toFuture(): PendingFuture {
    val p = FutureAdapter.getFuture { completer -> forwardTo(completer) }
    return p
}
