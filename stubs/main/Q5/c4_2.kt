// Stand-in for Compose foundation's HorizontalPager under its obfuscated name (Compose for Android is not
// served): a(state, modifier, contentPadding, pageSize, pageSpacing, verticalAlignment, flingBehavior,
// userScrollEnabled, key, pageNestedScrollConnection, snapPosition, pageContent) as the compiled call passes
// them, then the composer and the changed flags. Hands on to the public HorizontalPager.
package Q5

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private class PagerArgs(
    val state: PagerState, val modifier: Modifier, val contentPadding: PaddingValues, val pageSpacing: Dp,
    val userScrollEnabled: Boolean, val key: ((Int) -> Any)?, val pageContent: Function4<PagerScope, Int, Composer, Int, Any?>,
)

private val pager: @Composable (PagerArgs) -> Unit = { a ->
    HorizontalPager(a.state, a.modifier, a.contentPadding, pageSpacing = a.pageSpacing, userScrollEnabled = a.userScrollEnabled, key = a.key) { page ->
        a.pageContent(this, page, androidx.compose.runtime.currentComposer, 0)
    }
}

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object c4_2 {
    @JvmStatic
    fun a(
        state: PagerState, modifier: n1.q_2?, contentPadding: Any?, pageSize: Any?, pageSpacing: Float, verticalAlignment: Any?,
        flingBehavior: Any?, userScrollEnabled: Boolean, key: Function1<*, *>?, pageNestedScrollConnection: Any?, snapPosition: Any?,
        pageContent: Any, composer: Composer, changed: Int,
    ) {
        val args = PagerArgs(
            state, (modifier ?: Modifier) as Modifier, contentPadding as? PaddingValues ?: PaddingValues(Dp(0f)), Dp(pageSpacing),
            userScrollEnabled, key as ((Int) -> Any)?, pageContent as Function4<PagerScope, Int, Composer, Int, Any?>,
        )
        (pager as (PagerArgs, Composer, Int) -> Unit)(args, composer, 0)
    }
}
