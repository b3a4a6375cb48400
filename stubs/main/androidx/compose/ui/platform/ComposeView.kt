// Stand-in for Compose UI's ComposeView (Compose for Android is not served): an Android view that holds
// a composition. setContent composes, once the view is attached to a window, with the root CompositionLocals (context, view,
// configuration, density, lifecycle owner); a state change recomposes on the main looper; the
// composition is disposed when the view's lifecycle owner is destroyed. Views that AndroidView makes are
// added as children. nodes() lists what the content emitted, for tests.
package androidx.compose.ui.platform

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

abstract class AbstractComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var composition: Composition? = null
        private set
    private var parentContext: CompositionContext? = null

    @Composable
    abstract fun Content()

    fun setParentCompositionContext(parent: CompositionContext?) {
        parentContext = parent
    }

    /** Composes Content() now, in a new composition or again in the one there is. */
    @Suppress("UNCHECKED_CAST")
    fun createComposition() {
        val composition = composition ?: Composition(rootLocals(), parentContext).also {
            composition = it
            lifecycleOwner()?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) disposeComposition()
            })
        }
        val content: @Composable () -> Unit = { Content() }
        composition.setContent(content as (Composer, Int) -> Unit)
    }

    fun disposeComposition() {
        composition?.dispose()
        composition = null
    }

    val hasComposition: Boolean get() = composition != null

    private fun lifecycleOwner(): LifecycleOwner? {
        var c: Context? = context
        while (c != null) {
            if (c is LifecycleOwner) return c
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }

    private fun rootLocals(): Map<CompositionLocal<*>, Any?> {
        val metrics = resources.displayMetrics
        val configuration = resources.configuration
        val map = LinkedHashMap<CompositionLocal<*>, Any?>()
        map[LocalContext] = context
        map[LocalView] = this
        map[LocalConfiguration] = configuration
        map[LocalDensity] = Density(metrics.density, configuration.fontScale)
        map[LocalLayoutDirection] =
            if (configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr
        lifecycleOwner()?.let {
            map[LocalLifecycleOwner] = it
            map[androidx.lifecycle.compose.LocalLifecycleOwner] = it
        }
        return map
    }

    /** The layout nodes that the content emitted, in order. */
    fun nodes(): List<LayoutNode> = composition?.nodes()?.mapNotNull { it.first as? LayoutNode } ?: emptyList()
}

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private var content: (@Composable () -> Unit)? = null

    @Composable
    override fun Content() {
        content?.invoke()
    }

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        if (isAttachedToWindow) createComposition()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (content != null && !hasComposition) createComposition()
    }

    fun setViewCompositionStrategy(strategy: ViewCompositionStrategy) {}
}

interface ViewCompositionStrategy {
    object DisposeOnDetachedFromWindow : ViewCompositionStrategy
    object DisposeOnDetachedFromWindowOrReleasedFromPool : ViewCompositionStrategy
    object DisposeOnViewTreeLifecycleDestroyed : ViewCompositionStrategy
}
