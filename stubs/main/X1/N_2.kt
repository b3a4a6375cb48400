// Stand-in for Compose UI's TextStyle under the shrunk name that the code calls (Compose for
// Android is not served): the base type of androidx.compose.ui.text.TextStyle; a is its copy with
// defaults by mask (bit 0 the colour; the other parameters keep the style's own values).
package X1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

abstract class N_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun a(
            style: N_2, color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, letterSpacing: Long,
            fontFamily: Any?, lineHeight: Long, textAlign: Any?, mask: Int,
        ): TextStyle {
            val s = style as TextStyle
            return if (mask and 1 != 0) s else s.copy(color = Color(color.toULong()))
        }
    }
}
