// Stand-in for Compose UI's pointerInput under its obfuscated name (E_2.a).
package G1

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput

object E_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(modifier: n1.q_2, key: Any?, block: Function2<*, *, *>): Modifier =
        (modifier as Modifier).pointerInput(key, block as suspend PointerInputScope.() -> Unit)
}
