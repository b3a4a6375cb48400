// Stand-in for lifecycle-livedata's LiveData (F_2), Observer (I_2) and MediatorLiveData's source
// (G_2) under their shrunk names (the library is served as an AAR only): a set of observers, plain.
package androidx.lifecycle

interface I_2

open class F_2 {
    private val observers = LinkedHashSet<I_2>()

    fun observeForever(observer: I_2) {
        observers.add(observer)
    }

    fun removeObserver(observer: I_2) {
        observers.remove(observer)
    }

    fun hasActiveObservers(): Boolean = observers.isNotEmpty()
}

class G_2(@JvmField val a: F_2, @JvmField val b: I_2) : I_2
