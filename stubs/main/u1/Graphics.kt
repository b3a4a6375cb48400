// Stand-in for Compose UI graphics under the shrunk names that the code calls: t_2 is Color's
// box (a is the packed colour; the companion holds the colour constants and copy/equals/toString), L_2
// the top-level colour and shape helpers (y is toArgb, a RectangleShape, g a new Paint), l_2.a a new
// Path, M_2 GraphicsLayerScope (its obfuscated setters i rotationZ, j scaleX, k scaleY), g_2 Paint.
package u1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb

class t_2(@JvmField val a: Long) {
    override fun equals(other: Any?) = other is t_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = Color(a.toULong()).toString()

    companion object {
        @JvmField val b: Long = Color.Black.value.toLong()
        @JvmField val c: Long = Color.DarkGray.value.toLong()
        @JvmField val d: Long = Color.Gray.value.toLong()
        @JvmField val e: Long = Color.White.value.toLong()
        @JvmField val f: Long = Color.Red.value.toLong()
        @JvmField val g: Long = Color.Green.value.toLong()
        @JvmField val h: Long = Color.Blue.value.toLong()
        @JvmField val i: Long = Color.Transparent.value.toLong()
        @JvmField val j: Long = Color.Unspecified.value.toLong()

        /** Color.copy(alpha = alpha). */
        @JvmStatic
        fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        /** Color equality on packed values. */
        @JvmStatic
        fun c(first: Long, second: Long): Boolean = first == second

        /** Color.toString on a packed value. */
        @JvmStatic
        fun i(color: Long): String = Color(color.toULong()).toString()
    }
}

object L_2 {
    @JvmField
    val a: Shape = androidx.compose.ui.graphics.RectangleShape

    /** toArgb on a packed colour. */
    @JvmStatic
    fun y(color: Long): Int = Color(color.toULong()).toArgb()

    @JvmStatic
    fun g(): androidx.compose.ui.graphics.Paint = androidx.compose.ui.graphics.Paint()

    /** A packed colour from an ARGB int. */
    @JvmStatic
    fun c(argb: Int): Long = Color(argb).value.toLong()
}

object l_2 {
    @JvmStatic
    fun a(): androidx.compose.ui.graphics.Path = androidx.compose.ui.graphics.Path()
}

typealias M_2 = androidx.compose.ui.graphics.GraphicsLayerScope

fun M_2.i(value: Float) {
    rotationZ = value
}

fun M_2.j(value: Float) {
    scaleX = value
}

fun M_2.k(value: Float) {
    scaleY = value
}
