// Stand-ins for CameraX's Threads and CallbackToFutureAdapter under shrunk names (a device: not
// rebuilt): the main-thread test and a future that its resolver completes.
package concurrent

import android.os.Looper
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

object Threads {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.getMainLooper().isCurrentThread
}

/** Completes the future it is handed; answers a tag for logs. */
fun interface FutureResolver2 {
    fun attach(completer: SettableFuture<Any?>): Any?
}

object FutureAdapter {
    @JvmStatic
    fun getFuture(resolver: FutureResolver2): ListenableFuture<Any?> =
        SettableFuture.create<Any?>().also { resolver.attach(it) }
}

/** CallbackToFutureAdapter's completer: the shrunk o2.i_2. */
typealias FutureCompleter = o2.i_2<Any?>

/** Starts the work that finishes the completer; answers a tag for logs. */
fun interface FutureResolver {
    fun attachCompleter(completer: FutureCompleter): Any?
}
