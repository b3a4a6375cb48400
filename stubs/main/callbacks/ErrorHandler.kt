// Stand-in for CameraX's GL error consumer under the name the code gives it (a device: not
// rebuilt): logs what the GL thread failed with.
package callbacks

import android.util.Log

class ErrorHandler(@JvmField val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("GlRenderer", "GL step failed", error)
    }
}
