// Stand-in for androidx.coordinatorlayout (served as an AAR only): a FrameLayout whose children's
// layout params carry a behavior; behaviors are held, not run.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class CoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    open class Behavior<V : View>

    class LayoutParams(width: Int, height: Int) : FrameLayout.LayoutParams(width, height) {
        var behavior: Behavior<*>? = null
    }

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p.width, p.height)
}
