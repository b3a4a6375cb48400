// Stand-in for a shrunk futures completer (o2.i_2: set b, setCancelled c, setException d, cancellation
// listeners) over a CompletableFuture.
package o2

import java.util.concurrent.CompletableFuture

class i_2<T> {
    @JvmField val future = CompletableFuture<T?>()

    fun b(value: T?): Boolean = future.complete(value)

    fun c(): Boolean = future.cancel(false)

    fun d(throwable: Throwable): Boolean = future.completeExceptionally(throwable)

    /** Runs [listener] on [executor] when the future is cancelled. */
    fun addCancellationListener(listener: Runnable, executor: java.util.concurrent.Executor) {
        future.whenComplete { _, _ -> if (future.isCancelled) executor.execute(listener) }
    }
}
