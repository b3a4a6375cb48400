// Stand-in for androidx.core's window insets helpers (androidx.core is served as an AAR only): the
// insets types and a controller over the platform's WindowInsetsController. S2.C_2 is the controller's
// obfuscated name.
package androidx.core.view

import android.view.View
import android.view.Window

class WindowInsetsCompat private constructor() {
    object Type {
        @JvmStatic fun statusBars(): Int = android.view.WindowInsets.Type.statusBars()
        @JvmStatic fun navigationBars(): Int = android.view.WindowInsets.Type.navigationBars()
        @JvmStatic fun systemBars(): Int = android.view.WindowInsets.Type.systemBars()
        @JvmStatic fun ime(): Int = android.view.WindowInsets.Type.ime()
        @JvmStatic fun displayCutout(): Int = android.view.WindowInsets.Type.displayCutout()
    }
}

class WindowInsetsControllerCompat(window: Window, view: View) : S2.C_2(window, view) {
    fun hide(types: Int) = u(types)
    fun show(types: Int) = b.f(types)
    var systemBarsBehavior: Int
        get() = controller?.systemBarsBehavior ?: BEHAVIOR_DEFAULT
        set(value) = A(value)
    var isAppearanceLightStatusBars: Boolean
        get() = (controller?.systemBarsAppearance ?: 0) and android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS != 0
        set(value) = x(value)
    var isAppearanceLightNavigationBars: Boolean
        get() = (controller?.systemBarsAppearance ?: 0) and android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS != 0
        set(value) = y(value)

    companion object {
        const val BEHAVIOR_DEFAULT = 1
        const val BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = 2
    }
}

object WindowCompat {
    /**
     * Calls the platform method, which exists only from API 30; the library also supports older
     * levels by setting system UI flags on the decor view.
     */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) = window.setDecorFitsSystemWindows(decorFitsSystemWindows)

    @JvmStatic
    fun getInsetsController(window: Window, view: View) = WindowInsetsControllerCompat(window, view)
}
