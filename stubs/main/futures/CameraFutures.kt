// Stand-ins for CameraX's Futures helpers under shrunk names (a device: not rebuilt), handing on to guava.
package futures

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** An already completed future: kind 1 failed with [value], otherwise succeeded with it. */
class CompletedFuture(kind: Int, value: Any?) : ListenableFuture<Any?> by
    (if (kind == 1) Futures.immediateFailedFuture(value as Throwable) else Futures.immediateFuture(value))

object FutureCallbacks {
    @JvmStatic
    fun addCallback(future: ListenableFuture<*>, callback: FutureCallback<Any?>, executor: Executor) =
        @Suppress("UNCHECKED_CAST")
        Futures.addCallback(future as ListenableFuture<Any?>, callback, executor)

    @JvmStatic
    fun nonCancellationPropagating(future: ListenableFuture<*>): ListenableFuture<*> = Futures.nonCancellationPropagating(future)
}

/** The same completed future under the name camera.impl.DispatchAdapter gives it. */
typealias FailedFuture = CompletedFuture

typealias FutureUtils = FutureCallbacks

fun interface AsyncTransform {
    fun apply(value: Any?): ListenableFuture<*>
}
