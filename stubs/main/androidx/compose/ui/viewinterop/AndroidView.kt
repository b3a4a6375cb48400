// Stand-in for Compose UI's AndroidView (Compose for Android is not served): the factory makes the view
// once; it is added to the ComposeView while the call is in the composition and removed when it leaves;
// update runs on each composition. a_2.b is its obfuscated name.
@file:JvmName("AndroidView_androidKt")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.EmptyMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

/** Keeps the view in its host while remembered. */
private class HostedView<T : View>(val view: T, val host: ViewGroup?) : RememberObserver {
    override fun onRemembered() {
        (view.parent as? ViewGroup)?.removeView(view)
        host?.addView(view)
    }

    override fun onForgotten() {
        host?.removeView(view)
    }

    override fun onAbandoned() = onForgotten()
}

/** Marks the node that holds an Android view. */
class AndroidViewElement(val view: View) : Modifier.Element

val NoOpUpdate: View.() -> Unit = {}

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) {
    val context = LocalContext.current
    val host = LocalView.current as? ViewGroup
    val hosted = remember { HostedView(factory(context), host) }
    Layout(modifier = modifier.then(AndroidViewElement(hosted.view)), measurePolicy = EmptyMeasurePolicy)
    update(hosted.view)
}

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    onReset: ((T) -> Unit)? = null,
    onRelease: (T) -> Unit = {},
    update: (T) -> Unit = {},
) = AndroidView(factory, modifier, update)

private val androidView: @Composable (Function1<*, *>, Modifier, Function1<*, *>) -> Unit = { factory, modifier, update ->
    @Suppress("UNCHECKED_CAST")
    AndroidView(factory as (Context) -> View, modifier, update as (View) -> Unit)
}

@Suppress("UNCHECKED_CAST")
object a_2 {
    /** AndroidView(factory, modifier, update), update optional by mask. */
    @JvmStatic
    fun b(factory: Function1<*, *>, modifier: n1.q_2, update: Function1<*, *>?, composer: Composer, changed: Int, mask: Int) {
        (androidView as (Function1<*, *>, Modifier, Function1<*, *>, Composer, Int) -> Unit)(
            factory, modifier as Modifier, update ?: { _: Any? -> }, composer, 0,
        )
    }
}
