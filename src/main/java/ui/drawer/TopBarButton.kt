package ui.drawer

import androidx.compose.runtime.Composer

/** IconButton(onClick, modifier, enabled, content) under the name the decompiled screens call it by; W0.T_2.a does the work. */
object TopBarButton {
    @JvmStatic
    fun Button(onClick: Function0<*>, modifier: n1.q_2?, enabled: Boolean, content: Any, composer: Composer, changed: Int, mask: Int) =
        W0.T_2.a(onClick, modifier, enabled, content, composer, changed, mask)
}
