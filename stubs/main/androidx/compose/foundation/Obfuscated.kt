// Stand-in for Compose foundation's background and clickable under the shrunk names that the
// code calls (Compose for Android is not served): a/b background with a brush or a packed colour, e
// clickable (kept on the node).
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

object a_2 {
    /** background(brush, shape, alpha), with defaults by mask. */
    @JvmStatic
    fun a(modifier: n1.q_2, brush: Brush?, shape: Shape?, mask: Int): Modifier = modifier as Modifier

    /** background(color, shape). */
    @JvmStatic
    fun b(modifier: n1.q_2, color: Long, shape: Shape?): Modifier = modifier as Modifier

    /** clickable(enabled, onClickLabel, role, onClick), with defaults by mask. */
    @JvmStatic
    fun e(modifier: n1.q_2, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: Function0<*>, mask: Int): Modifier =
        (modifier as Modifier).then(
            ClickableElement(if (mask and 1 != 0) true else enabled, onClickLabel, (role as? U1.h_2)?.role ?: role as? Role, { onClick() }),
        )
}
