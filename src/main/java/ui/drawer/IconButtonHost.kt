package ui.drawer

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icon(painter, contentDescription, modifier, tint) under the names the screens call it by
 * (tint packed in a long, then the composer, the changed flags and the defaults mask); W0.V_2.b does the work.
 */
object IconButtonHost {
    @JvmStatic
    fun painterIcon(painter: z1.c_2, contentDescription: String?, modifier: n1.q_2?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        W0.V_2.b(painter, contentDescription, modifier, tint, composer, changed, mask)

    @JvmStatic
    fun IconButton(painter: z1.c_2, contentDescription: String?, modifier: n1.q_2?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        W0.V_2.b(painter, contentDescription, modifier, tint, composer, changed, mask)

    /** Icon(imageVector, contentDescription, modifier, tint) in the same form. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: n1.q_2?, tint: Long, composer: Composer, changed: Int, mask: Int) {
        val call: @Composable () -> Unit = {
            Icon(imageVector, contentDescription, if (mask and 4 != 0 || modifier == null) Modifier else modifier as Modifier, if (mask and 8 != 0) LocalContentColor.current else Color(tint.toULong()))
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }
}
