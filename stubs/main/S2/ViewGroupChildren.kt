// androidx.core-ktx's ViewGroup.children under its shrunk name (androidx.core is served as an AAR only).
package S2

import android.view.View
import android.view.ViewGroup

object Z_2 {
    @JvmStatic
    operator fun invoke(group: ViewGroup): Sequence<View> = (0 until group.childCount).asSequence().map { group.getChildAt(it) }
}
