// Stand-ins for CameraX's observable state and its listener under the names the code gives
// them (a device: not rebuilt): listeners kept in a list.
package app.events

fun interface StateListener<T> {
    fun onState(value: T)
}

class StateSource<T> {
    private val listeners = ArrayList<StateListener<T>>()

    fun addListener(listener: StateListener<T>) {
        listeners.add(listener)
    }
}
