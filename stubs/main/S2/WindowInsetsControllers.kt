// Stand-in for androidx.core's WindowInsetsControllerCompat under its obfuscated names (C_2; b is its
// J0_2 implementation part): x/y set light status/navigation bar appearance, u hides bar types, A sets
// the bars' behaviour, J0_2.f shows bar types. They act on the platform's WindowInsetsController.
package S2

import android.view.View
import android.view.Window
import android.view.WindowInsetsController

open class J0_2(@JvmField internal val controller: WindowInsetsController?) {
    fun f(types: Int) {
        controller?.show(types)
    }
}

open class C_2(window: Window, view: View) {
    @JvmField
    protected val controller: WindowInsetsController? = window.insetsController

    @JvmField
    val b: J0_2 = J0_2(controller)

    fun x(light: Boolean) = appearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light)

    fun y(light: Boolean) = appearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light)

    fun u(types: Int) {
        controller?.hide(types)
    }

    fun A(behavior: Int) {
        controller?.systemBarsBehavior = behavior
    }

    private fun appearance(mask: Int, on: Boolean) {
        controller?.setSystemBarsAppearance(if (on) mask else 0, mask)
    }
}
