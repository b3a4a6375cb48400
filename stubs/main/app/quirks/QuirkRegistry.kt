// Stand-in for CameraX's DeviceQuirks under the name the code gives it (a device: not
// rebuilt): the device's known quirks; the stand-in device has none.
package app.quirks

object QuirkRegistry {
    @JvmField val current = Quirks()
}

class Quirks {
    fun <T> get(type: Class<T>): T? = null
}
