// Stand-ins for CameraX's observables under shrunk names (a device: not rebuilt).
package observable

/** A source of timestamps for encoded frames. */
class InputTimebase

/** Observes an encoder's or a stream's state. */
interface StateObserver {
    fun onNewData(value: Any?)
}

class ObserverRegistry {
    @JvmField val observers = ArrayList<Any?>()
}

abstract class UpdateObservable {
    @JvmField val registry = ObserverRegistry()
    @JvmField val activeObservers: MutableSet<Any?> = LinkedHashSet()
}

class StateUpdateObservable : UpdateObservable()
