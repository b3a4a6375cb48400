// Stand-in for CameraX's context helper under its shrunk name (camera-core, a device: plain): a gives the
// application context.
package S

import android.content.Context

object g_2 {
    @JvmStatic
    fun a(context: Context): Context = context.applicationContext ?: context
}
