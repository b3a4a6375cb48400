// Stand-in for CameraX camera2-pipe's 3A results under their shrunk names (a device: not rebuilt): o0_2
// a 3A result (a its status, b the frame's metadata), b_2 an auto-focus mode.
package C

import android.hardware.camera2.CaptureResult

/** The metadata of a captured frame: c reads one of its values. */
interface FrameMetadata {
    fun c(key: CaptureResult.Key<*>): Any?
}

/** J_2 is the frame metadata under its shrunk name, as the 3A conditions take it. */
typealias J_2 = FrameMetadata

class o0_2(@JvmField val a: Int, @JvmField val b: FrameMetadata?)

data class b_2(val value: Int) {
    companion object {
        @JvmField
        val b = Companion
    }
}
