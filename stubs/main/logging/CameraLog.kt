// Stand-in for CameraX's Logger under its shrunk name (a device: not rebuilt), writing to Android's log.
package logging

import android.util.Log

object CameraLog {
    @JvmStatic fun debug(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun warn(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun error(tag: String, message: String, error: Throwable) { Log.e(tag, message, error) }
}
