// Stand-ins for androidx.fragment's shrunk classes (served as an AAR only): plain holders.
package androidx.fragment.app

import android.graphics.Rect
import android.view.View
import androidx.core.app.SharedElementCallback

open class Fragment {
    /**
     * Always null here; the library's returns what setEnterSharedElementCallback stored.
     */
    open fun getEnterTransitionCallback(): SharedElementCallback? = null
}

class B0_2(@JvmField val c: Fragment)

class k(@JvmField val n: Map<String, View>, @JvmField val o: Boolean)

object p0 {
    @JvmField val a: Any? = null
}

object w0_2 {
    fun g(view: View, rect: Rect) {
        view.getGlobalVisibleRect(rect)
    }
}

interface SpecialEffectsListener {
    fun c(controller: d_2)
}

class d_2(@JvmField val c: Operation) {
    class Operation(@JvmField val a: SpecialEffectsListener)
}
