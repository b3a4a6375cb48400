// Stand-in for a shrunk Compose dialog (Z0.w_2): dismiss closes it, v.e disposes its composition.
package Z0

import android.app.Dialog
import android.content.Context

class w_2(context: Context) : Dialog(context) {
    @JvmField val v = Composition()

    class Composition {
        var disposed = false
            private set

        fun e() {
            disposed = true
        }
    }
}
