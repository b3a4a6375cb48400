/*
 * Runs once as a suspend lambda with no suspension points. invokeSuspend reads the window from the
 * view's Activity and adjusts colors and flags according to the API level. It then sets bar
 * appearance and visibility through an S2.C_2 built on that window and its decor view. create
 * copies all six settings and the view onto a fresh instance, and invoke runs it at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera.ui

import android.app.Activity
import android.os.Build
import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Applies bar colors, appearance and visibility to the window that hosts [view]. */
internal class SystemBarsAppearanceEffect(
    val view: View,
    val navigationBarColor: Long,
    val statusBarColor: Long,
    val isLightStatusBars: Boolean,
    val isLightNavigationBars: Boolean,
    val showStatusBars: Boolean,
    val showNavigationBars: Boolean,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SystemBarsAppearanceEffect(view, navigationBarColor, statusBarColor, isLightStatusBars, isLightNavigationBars, showStatusBars, showNavigationBars, completion as Continuation<Any?>)
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as CoroutineScope, completion as Continuation<*>) as SystemBarsAppearanceEffect).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val context = view.context
        // view.context must be an Activity or the cast throws; a null window ends the effect with
        // no changes.
        val window = (context as Activity).window ?: return Unit
        val decorView = window.decorView
        val controller = S2.C_2(window, decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // At API level 29 both this block and the next one run.
        if (sdkInt <= 29) {
            // The Long colors are converted by u1.L_2.y before they are set on the window.
            window.navigationBarColor = u1.L_2.y(navigationBarColor)
            window.statusBarColor = u1.L_2.y(statusBarColor)
            // WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            window.addFlags(134217728)
        }
        if (sdkInt >= 29) {
            D.x_2.z(window)
            androidx.appcompat.widget.k0_2.p(window)
        }
        // The light appearance of each bar is set before its visibility changes.
        controller.x(isLightStatusBars)
        controller.y(isLightNavigationBars)
        val inset = controller.b as S2.J0_2
        // Each bar is handled separately: hiding calls u with its type and A(2), and showing calls
        // f on the insets object and A(1). The navigation choice runs second, so its A call is the
        // last one made.
        if (!showStatusBars) {
            controller.u(1)
            controller.A(2)
        } else {
            inset.f(1)
            controller.A(1)
        }
        if (!showNavigationBars) {
            controller.u(2)
            controller.A(2)
        } else {
            inset.f(2)
            controller.A(1)
        }
        return Unit
    }
}
