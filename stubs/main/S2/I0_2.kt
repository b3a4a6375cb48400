// Stand-in for androidx.core's WindowInsetsCompat under its shrunk name (androidx.core is served as an
// AAR only): g wraps the platform's WindowInsets, as app/insets/WindowInsetsHelper builds it.
package S2

import android.view.View
import android.view.WindowInsets

class I0_2 private constructor(@JvmField val insets: WindowInsets) {
    companion object {
        @JvmStatic
        fun g(view: View?, insets: WindowInsets): I0_2 = I0_2(insets)
    }
}
