// Stand-ins for CameraX's observable stream states and capture configs (a device: not rebuilt) under the
// names that camera.impl.DispatchAdapter gives them. Plain, called members only.
package app.camera4

interface ObservedState

interface StateObserver {
    fun onUpdate(state: ObservedState)
}

/** The options of one capture stage. */
class CaptureOptions(private val values: Map<String, Any?> = emptyMap()) {
    fun retrieveOption(option: String, defaultValue: Any?): Any? = if (values.containsKey(option)) values[option] else defaultValue
}

class CaptureConfig(@JvmField val options: CaptureOptions = CaptureOptions()) {
    companion object {
        const val QUALITY_OPTION = "camerax.core.captureConfig.jpegQuality"
        const val ROTATION_OPTION = "camerax.core.captureConfig.rotation"
    }
}

class MutableTagBundle(@JvmField val tagMap: MutableMap<String, Any?> = HashMap())

class SessionBuilder(@JvmField val tags: MutableTagBundle = MutableTagBundle()) {
    @JvmField val cameraCallbacks: MutableList<Any> = ArrayList()

    fun addCameraCallback(callback: Any) {
        cameraCallbacks.add(callback)
    }

    fun removeCameraCallback(callback: Any) {
        cameraCallbacks.remove(callback)
    }
}

class SessionBuilderHolder(@JvmField val builder: SessionBuilder = SessionBuilder())
