// Stand-in for coil-compose's AsyncImage and its painter states under their shrunk names (coil is
// served as an Android library only): o_2.d is AsyncImage(model, modifier, onSuccess, onError), g_2 the
// success state (b its result, whose a is the drawable), e_2 the error state. The AsyncImage stand-in
// fetches nothing, so neither callback is called.
package i4

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

class g_2(@JvmField val b: Result) {
    class Result(@JvmField val a: Drawable)
}

class e_2(@JvmField val b: Throwable?)

private val asyncImage: @Composable (Any?, Modifier) -> Unit = { model, modifier -> AsyncImage(model, null, modifier) }

@Suppress("UNCHECKED_CAST")
object o_2 {
    @JvmStatic
    fun d(model: Any?, modifier: n1.q_2?, onSuccess: Function1<*, *>?, onError: Function1<*, *>?, composer: Composer, changed: Int) {
        (asyncImage as (Any?, Modifier, Composer, Int) -> Unit)(model, (modifier ?: Modifier) as Modifier, composer, 0)
    }
}
