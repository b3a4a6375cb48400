// Stand-in for androidx.activity's edge-to-edge helper (not served for Android): lets the window draw
// behind the system bars, with transparent bars.
@file:JvmName("EdgeToEdge")

package androidx.activity

import android.graphics.Color

class SystemBarStyle private constructor(val lightScrim: Int, val darkScrim: Int, val nightMode: Int) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun auto(lightScrim: Int, darkScrim: Int, detectDarkMode: ((android.content.res.Resources) -> Boolean)? = null) =
            SystemBarStyle(lightScrim, darkScrim, 0)

        @JvmStatic
        fun dark(scrim: Int) = SystemBarStyle(scrim, scrim, 2)

        @JvmStatic
        fun light(scrim: Int, darkScrim: Int) = SystemBarStyle(scrim, darkScrim, 1)
    }
}

@JvmOverloads
fun ComponentActivity.enableEdgeToEdge(
    statusBarStyle: SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
    navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
) {
    // Only the light scrims are set as bar colours. Dark mode, detectDarkMode and the icon
    // contrast that androidx handles are ignored.
    window.setDecorFitsSystemWindows(false)
    @Suppress("DEPRECATION")
    window.statusBarColor = statusBarStyle.lightScrim
    @Suppress("DEPRECATION")
    window.navigationBarColor = navigationBarStyle.lightScrim
}
