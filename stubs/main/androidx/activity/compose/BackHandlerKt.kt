// Stand-in for androidx.activity's BackHandler (not served for Android) with the composer passed in,
// as the code calls it: BackHandler(enabled, onBack, composer, changed, defaults); a set bit 0 of
// defaults leaves enabled at its default, true. It hands on to the BackHandler stand-in.
package androidx.activity.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

private val backHandler: @Composable (Boolean, () -> Unit) -> Unit = { enabled, onBack -> BackHandler(enabled, onBack) }

@Suppress("UNCHECKED_CAST")
object BackHandlerKt {
    @JvmStatic
    fun BackHandler(enabled: Boolean, onBack: Function0<*>, composer: Composer, changed: Int, defaults: Int) {
        (backHandler as (Boolean, () -> Unit, Composer, Int) -> Unit)(
            if (defaults and 1 != 0) true else enabled, { onBack.invoke() }, composer, 0,
        )
    }
}
