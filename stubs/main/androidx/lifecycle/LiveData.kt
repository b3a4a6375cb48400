// Stand-in for androidx.lifecycle's LiveData (lifecycle-livedata is served as an AAR only): a value
// holder whose observers hear each new value on the main thread while their owner is started.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper

fun interface Observer<T> {
    fun onChanged(value: T)
}

open class LiveData<T> {
    private val observers = LinkedHashMap<Observer<in T>, LifecycleOwner?>()
    private var data: Any? = NOT_SET

    @Suppress("UNCHECKED_CAST")
    open val value: T?
        get() = if (data === NOT_SET) null else data as T

    fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observers[observer] = owner
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Redelivers the held value on every start; the library sends each value to an
            // observer only once.
            override fun onStart(owner: LifecycleOwner) = dispatch(observer)

            override fun onDestroy(owner: LifecycleOwner) {
                observers.remove(observer)
            }
        })
    }

    fun observeForever(observer: Observer<in T>) {
        observers[observer] = null
        dispatch(observer)
    }

    fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
    }

    fun removeObservers(owner: LifecycleOwner) {
        observers.entries.removeAll { it.value === owner }
    }

    protected open fun setValue(value: T) {
        // No main-thread check here; the library throws when setValue runs off it.
        data = value
        observers.keys.toList().forEach { dispatch(it) }
    }

    protected open fun postValue(value: T) {
        Handler(Looper.getMainLooper()).post { setValue(value) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun dispatch(observer: Observer<in T>) {
        if (data === NOT_SET) return
        val owner = observers[observer]
        if (owner == null || owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            observer.onChanged(data as T)
        }
    }

    private companion object {
        val NOT_SET = Any()
    }
}

open class MutableLiveData<T> : LiveData<T> {
    constructor() : super()

    constructor(value: T) : super() {
        setValue(value)
    }

    public override fun setValue(value: T) = super.setValue(value)

    public override fun postValue(value: T) = super.postValue(value)
}
