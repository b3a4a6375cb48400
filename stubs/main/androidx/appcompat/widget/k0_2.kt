// Stand-in for androidx.core's window helpers under the shrunk name that the code calls (R8
// moved them into this package): A and p turn off the contrast scrim of the status and navigation bars.
package androidx.appcompat.widget

import android.view.Window

object k0_2 {
    @JvmStatic
    fun A(window: Window) {
        window.isStatusBarContrastEnforced = false
    }

    @JvmStatic
    fun p(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}
