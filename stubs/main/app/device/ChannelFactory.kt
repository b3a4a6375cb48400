// kotlinx.coroutines' Channel(capacity) factory under the name CameraX's camera2 constants call it by.
package app.device

object ChannelFactory {
    @JvmStatic
    fun create(capacity: Int) = yb.b_2(capacity)
}
