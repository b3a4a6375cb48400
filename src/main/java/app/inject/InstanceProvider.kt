package app.inject

/** Provides an instance of [T] each time [get] is called. */
interface InstanceProvider<out T> {
    fun get(): T
}
