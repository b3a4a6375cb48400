package app.camera.ui

import android.app.Activity
import android.os.Build
import android.view.View

/** Applies bar colors, appearance and visibility to the window that hosts [view]. */
class SystemBarsAppearanceEffect(
    val view: View,
    val navigationBarColor: Long,
    val statusBarColor: Long,
    val isLightStatusBars: Boolean,
    val isLightNavigationBars: Boolean,
    val showStatusBars: Boolean,
    val showNavigationBars: Boolean,
    completion: db.c_2?
) : fb.i_2(2, completion), (Any?, Any?) -> Any? {
    override fun create(value: Any?, completion: db.c_2): db.c_2 {
        return SystemBarsAppearanceEffect(view, navigationBarColor, statusBarColor, isLightStatusBars, isLightNavigationBars, showStatusBars, showNavigationBars, completion)
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as zb.B_2, completion as db.c_2) as SystemBarsAppearanceEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        R5.z5_2.b(result)
        val context = view.context
        // A context that is not an Activity throws ClassCastException; a null window leaves
        // everything unchanged.
        val window = (context as Activity).window ?: return Unit
        val decorView = window.decorView
        val controller = S2.C_2(window, decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // At API 29 both this block and the next one run.
        if (sdkInt <= 29) {
            window.navigationBarColor = u1.L_2.y(navigationBarColor)
            window.statusBarColor = u1.L_2.y(statusBarColor)
            // WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            window.addFlags(134217728)
        }
        if (sdkInt >= 29) {
            D.x_2.z(window)
            androidx.appcompat.widget.k0_2.p(window)
        }
        controller.x(isLightStatusBars)
        controller.y(isLightNavigationBars)
        val inset = controller.b as S2.J0_2
        // The navigation block runs after this one, so its A argument is the one left in force.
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
