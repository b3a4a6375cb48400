// Stand-in for androidx.core's window helper under its obfuscated name (x_2.z turns off the status bar's
// contrast scrim).
package D

import android.view.Window

object x_2 {
    @JvmStatic
    fun z(window: Window) {
        window.isStatusBarContrastEnforced = false
    }
}
