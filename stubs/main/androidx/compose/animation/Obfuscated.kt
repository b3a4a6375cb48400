// Stand-in for Compose animation's AnimatedVisibility under its obfuscated names (Compose for Android is
// not served): c shows content while visible, b the same in a RowScope. E0.L_2 makes the transitions.
package androidx.compose.animation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

private val visibility: @Composable (Boolean, Modifier, Function3<*, *, *, *>) -> Unit = { visible, modifier, content ->
    @Suppress("UNCHECKED_CAST")
    AnimatedVisibility(visible, modifier, content = content as @Composable AnimatedVisibilityScope.() -> Unit)
}

@Suppress("UNCHECKED_CAST")
object a_2 {
    @JvmStatic
    fun b(
        scope: RowScope?, visible: Boolean, modifier: n1.q_2?, enter: EnterTransition?, exit: ExitTransition?, label: String?,
        content: Function3<*, *, *, *>, composer: Composer, changed: Int, mask: Int,
    ) = c(visible, modifier, enter, exit, label, content, composer, changed, mask)

    @JvmStatic
    fun c(
        visible: Boolean, modifier: n1.q_2?, enter: EnterTransition?, exit: ExitTransition?, label: String?,
        content: Function3<*, *, *, *>, composer: Composer, changed: Int, mask: Int,
    ) {
        (visibility as (Boolean, Modifier, Function3<*, *, *, *>, Composer, Int) -> Unit)(
            visible, (modifier as Modifier?) ?: Modifier, content, composer, 0,
        )
    }
}
