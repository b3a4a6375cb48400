// Stand-in for CameraX camera2-pipe's log helper under its shrunk name (a device: not rebuilt): whether
// debug (e, for a tag) or warning (i) messages are logged.
package Q5

import android.util.Log

object g3_2 {
    @JvmStatic
    fun e(tag: String): Boolean = Log.isLoggable(tag, Log.DEBUG)

    @JvmStatic
    fun i(): Boolean = Log.isLoggable("CXCP", Log.WARN)
}
