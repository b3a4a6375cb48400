/*
 * Runs as an effect body on the window of the view's Activity; a context that is not an Activity
 * makes the cast throw. It sets bar colors on old APIs and calls two k0_2 helpers on newer ones.
 * It then chooses which bar types to pass to u and returns a StatusBarInsetsEffect that holds the
 * same flags and controller.
 */
package app.camera.ui

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

// DisposableEffect body styling the system bars of the host activity's window.
class StatusBarEffect(
    private val view: View,
    private val backgroundColor: Long,
    private val statusBarColor: u1.t_2?,
    private val lightNavigationIcons: Boolean?,
    private val lightStatusIcons: Boolean?,
    private val drawBehindNavigation: Boolean
) : (Any) -> Any {

    override fun invoke(effect: Any): Any {
        // When the window is null, no styling happens and o1_2() is returned instead.
        val window = (view.context as Activity).window ?: return o1_2()
        val controller = S2.C_2(window, window.decorView)
        val version = Build.VERSION.SDK_INT

        // Only API 26 and below set colors, and only 29 and above reach the next block. Versions
        // 27 and 28 skip both.
        if (version <= Build.VERSION_CODES.O) {
            window.navigationBarColor = u1.L_2.y(backgroundColor)
            // A null statusBarColor falls back to backgroundColor.
            window.statusBarColor = u1.L_2.y(statusBarColor?.a ?: backgroundColor)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }

        if (version >= Build.VERSION_CODES.Q) {
            androidx.appcompat.widget.k0_2.A(window)
            androidx.appcompat.widget.k0_2.p(window)
        }

        controller.x(false)
        // A null lightNavigationIcons counts as true.
        controller.y(lightNavigationIcons ?: true)

        // A false lightStatusIcons passes both status and navigation bars to u. Otherwise, false
        // drawBehindNavigation passes only status bars. Any other combination passes neither.
        when {
            lightStatusIcons == false -> {
                controller.u(WindowInsetsCompat.Type.statusBars())
                controller.u(WindowInsetsCompat.Type.navigationBars())
                controller.A(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            }

            !drawBehindNavigation -> {
                controller.u(WindowInsetsCompat.Type.statusBars())
                controller.A(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            }
        }
        return StatusBarInsetsEffect(lightStatusIcons, drawBehindNavigation, controller)
    }
}
