package ui.drawer

import androidx.compose.runtime.Composer

/**
 * Icon(painter, contentDescription, modifier, tint) under the names the decompiled screens call it by
 * (tint packed in a long, then the composer, the changed flags and the defaults mask); W0.V_2.b does the work.
 */
object IconButtonHost {
    @JvmStatic
    fun painterIcon(painter: z1.c_2, contentDescription: String?, modifier: n1.q_2?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        W0.V_2.b(painter, contentDescription, modifier, tint, composer, changed, mask)

    @JvmStatic
    fun IconButton(painter: z1.c_2, contentDescription: String?, modifier: n1.q_2?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        W0.V_2.b(painter, contentDescription, modifier, tint, composer, changed, mask)
}
