// CameraX's extensions manager under its shrunk names (camera-extensions, see
// androidx/camera/extensions/ExtensionsManager.kt): with no camera no vendor extension is available.
package e0

import androidx.camera.extensions.ExtensionsManager.ExtensionsAvailability
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** A camera filter for one extension mode. */
class a_2(@JvmField val id: Any, @JvmField val extra: Any?)

/** Extension mode ids. */
object d_2 {
    @JvmStatic
    fun a(mode: Int): Any = "extension-$mode"
}

/** ExtensionsInfo: b.e(mode) the extender of a mode, a.a() the cameras. */
class ExtensionsInfo {
    class Extenders {
        fun e(mode: Int): Any? = null
    }

    class Cameras {
        fun a(): List<Any> = emptyList()
    }

    @JvmField val b = Extenders()
    @JvmField val a = Cameras()
}

class e_2 private constructor() {
    @JvmField val a = ExtensionsAvailability.LIBRARY_UNAVAILABLE_MISSING_IMPLEMENTATION
    @JvmField val b = ExtensionsInfo()

    /** Whether the mode is available for the selector's camera. */
    fun b(selector: J.x_2, mode: Int): Boolean = false

    /** The selector of the camera with the mode turned on; unchanged when none has it. */
    fun a(selector: J.x_2, mode: Int): J.x_2 = selector

    class Factory {
        fun getInstanceAsync(context: android.content.Context, provider: Any): ListenableFuture<e_2> =
            Futures.immediateFuture(e_2())
    }

    companion object {
        @JvmField val c = Factory()
    }
}
