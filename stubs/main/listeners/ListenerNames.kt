// Stand-ins for Firebase's event subscribers (Firebase is not served): plain.
package listeners

class ListenerEvent(@JvmField val type: Class<*>, @JvmField val payload: Any?)

fun interface Subscriber {
    fun dispatch(event: ListenerEvent)
}
