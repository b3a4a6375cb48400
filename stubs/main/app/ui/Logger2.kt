// Stand-in for CameraX's logger under the name the decompiled code gives it (a device: not rebuilt):
// hands on to android.util.Log.
package app.ui

import android.util.Log

object Logger2 {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
