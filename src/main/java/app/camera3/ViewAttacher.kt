package app.camera3

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * ViewAttacher: attaches or detaches the provided overlay view in a FrameLayout container.
 *
 * - kind 0: the argument is the FrameLayout; the provided view is added under the id
 *   2131361921, or the view with that id is removed when nothing is provided
 * - any other kind: only calls the provider
 */
class ViewAttacher(
    private val kind: Int,
    private val viewProvider: () -> View?,
) : (Any) -> Any {
    override fun invoke(target: Any): Any = when (kind) {
        0 -> {
            val viewGroup = target as FrameLayout
            val view = viewProvider()
            if (view != null) {
                // The view is added only when no view with this id is present, so repeated update
                // calls do not add it twice.
                val existing = viewGroup.findViewById<View?>(2131361921)
                if (existing == null) {
                    view.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                    view.setId(2131361921)
                    val parent = view.getParent()
                    // Move the view over from any other parent
                    if (parent != null && parent != viewGroup) {
                        val parentGroup = parent as ViewGroup
                        parentGroup.removeView(view)
                    }
                    viewGroup.addView(view)
                }
            } else {
                // With no view provided, any overlay attached earlier under this id is removed.
                val existing = viewGroup.findViewById<View?>(2131361921)
                if (existing != null) {
                    viewGroup.removeView(existing)
                }
            }
            Unit
        }

        else -> {
            viewProvider()
            Unit
        }
    }
}
