// Stand-ins for CameraX internals (a device: not rebuilt) and lifecycle/futures helpers under the
// names that the merged lambda classes give them here: plain holders, called members only.
package app.camera4

import androidx.lifecycle.F_2
import androidx.lifecycle.I_2
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

class TaggedObserver(@JvmField val kind: Int, @JvmField val target: Any?) : I_2

interface ResultListener {
    fun onError(error: Throwable)

    fun onResult(result: List<*>)
}

class ListenerRelay(@JvmField val listener: ResultListener)

interface CameraStateSource {
    val liveData: F_2

    fun getCameraState(): F_2? = liveData
}

class CameraInfoRecord(private val cameraId: String, override val liveData: F_2) : CameraStateSource {
    fun getCameraId(): String = cameraId
}

interface CameraStateObserver : I_2

interface CameraObserver

interface Subscription {
    fun unsubscribe(reason: Any?)
}

class ObserverRegistry {
    @JvmField val lock = Any()
    @JvmField val observers = LinkedHashSet<CameraObserver>()
    @JvmField var sink: Subscription? = null
    @JvmField var subscription: Any? = null
}

interface FutureCallback<T> {
    fun onSuccess(value: T)

    fun onError(error: Throwable)
}

class ResultFuture(@JvmField val state: ObservedValueState)

class ObservedValueState(@JvmField val value: Any?)

class ObservedValue(@JvmField val content: Any?)

class DeferrableSurface(@JvmField val surfaceFuture: Future<*>) {
    @JvmField val lock = Any()
    @JvmField var closed = false
    @JvmField var useCount = 0

    fun notifyTerminated(remaining: Int, total: Int, message: String) {}

    companion object {
        @JvmField val surfaceCounter = AtomicInteger()
        @JvmField val surfaceCount = AtomicInteger()
    }
}

/** CameraX's capture callback base, which camera2's callback holder (app/camera7) extends. */
abstract class CaptureCallbackBase
