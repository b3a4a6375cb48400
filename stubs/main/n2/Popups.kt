// Stand-ins for shrunk Compose window hosts: a dialog (n2.s_2: dismiss, v.e disposes its
// composition) and a popup view (n2.u_2: e disposes its composition, E the window manager that
// holds it).
package n2

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager

class s_2(context: Context) : Dialog(context) {
    @JvmField val v = Z0.w_2.Composition()
}

class u_2(context: Context) : View(context) {
    @JvmField val E: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val composition = Z0.w_2.Composition()

    fun e() = composition.e()
}
