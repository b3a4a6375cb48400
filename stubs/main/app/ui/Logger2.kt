// Stand-in for CameraX's logger under the name the code gives it (a device: not rebuilt):
// hands on to android.util.Log (Logger2 warns, Logger logs for debugging).
package app.ui

import android.util.Log

object Logger2 {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}

object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
