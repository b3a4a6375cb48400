package ui.drawer

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * IconButton(onClick, modifier, enabled, content) under the name the top bars call it by (then the
 * composer, the changed flags and the defaults mask: bit 1 the modifier, bit 2 enabled).
 */
object TopBarButton {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun Button(onClick: Function0<*>, modifier: n1.q_2?, enabled: Boolean, content: Any, composer: Composer, changed: Int, mask: Int) =
        (button as (() -> Unit, Modifier, Boolean, @Composable () -> Unit, Composer, Int) -> Unit)(
            onClick as () -> Unit, if (mask and 2 != 0 || modifier == null) Modifier else modifier as Modifier,
            mask and 4 != 0 || enabled, content as @Composable () -> Unit, composer, 0,
        )
}

private val button: @Composable (() -> Unit, Modifier, Boolean, @Composable () -> Unit) -> Unit = { onClick, modifier, enabled, content ->
    IconButton(onClick, modifier, enabled, content = content)
}
