// Stand-ins for CameraX's executors, CallbackToFutureAdapter and Play services' Tasks.forResult under the
// names that camera.impl.DispatchAdapter gives them, handing on to guava and java.util.concurrent.
package app.scan.ui

import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import concurrent.FutureResolver
import java.util.concurrent.Executor

object ExecutorProvider {
    @JvmStatic
    fun directExecutor(): Executor = MoreExecutors.directExecutor()
}

object FutureAdapters {
    /** A future that the resolver's completer finishes. */
    @JvmStatic
    fun getFuture(resolver: FutureResolver): ListenableFuture<Any?> {
        val future = SettableFuture.create<Any?>()
        val completer = o2.i_2<Any?>()
        completer.future.whenComplete { value, error ->
            if (completer.future.isCancelled) future.cancel(false) else if (error != null) future.setException(error) else future.set(value)
        }
        resolver.attachCompleter(completer)
        return future
    }
}

object TaskResults {
    @JvmStatic
    fun forResult(value: Any?): Task<Any?> = Task.completed(value, null)
}
