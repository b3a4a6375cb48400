// Stand-in for Compose UI's units under the shrunk names that the code calls (Compose for
// Android is not served): c_2 Density (M px to dp, Y dp to px, O px to dp, j dp to whole px), f_2 Dp's
// box (a the value), a_2 Constraints packed in a long (own packing: 16 bits for each bound, all ones for
// no bound), n_2 LayoutDirection, m_2 IntSize's box, h_2 DpRect.
package j2

import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

interface c_2 {
    val density: Float
    fun M(px: Int): Float = px / density
    fun Y(dp: Float): Float = dp * density
    fun O(px: Float): Float = px / density
    fun j(dp: Float): Int = (dp * density).roundToInt()
}

/** Dp's box. */
class f_2(@JvmField val a: Float) {
    override fun equals(other: Any?) = other is f_2 && other.a == a
    override fun hashCode() = a.hashCode()
    override fun toString() = "$a.dp"

    companion object {
        @JvmStatic fun a(first: Float, second: Float): Boolean = first == second
        @JvmStatic fun b(value: Float): Int = value.hashCode()
    }
}

/** Constraints' box. */
class a_2(@JvmField val a: Long) {
    companion object {
        private const val NONE = 0xFFFF

        private fun field(packed: Long, index: Int): Int {
            val v = ((packed ushr (index * 16)) and 0xFFFF).toInt()
            return if (v == NONE) Constraints.Infinity else v
        }

        private fun part(value: Int): Long = (if (value >= NONE) NONE else value).toLong()

        @JvmStatic
        fun pack(c: Constraints): Long = part(c.minWidth) or (part(c.maxWidth) shl 16) or (part(c.minHeight) shl 32) or (part(c.maxHeight) shl 48)

        @JvmStatic
        fun unpack(packed: Long) = Constraints(field(packed, 0), field(packed, 1), field(packed, 2), field(packed, 3))

        /** copy(minWidth, maxWidth, minHeight, maxHeight), the masked ones kept. */
        @JvmStatic
        fun a(packed: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Long {
            val c = unpack(packed)
            return pack(
                Constraints(
                    if (mask and 1 != 0) c.minWidth else minWidth,
                    if (mask and 2 != 0) c.maxWidth else maxWidth,
                    if (mask and 4 != 0) c.minHeight else minHeight,
                    if (mask and 8 != 0) c.maxHeight else maxHeight,
                ),
            )
        }

        @JvmStatic fun d(packed: Long): Boolean = unpack(packed).hasFixedWidth
        @JvmStatic fun e(packed: Long): Boolean = unpack(packed).hasBoundedHeight
        @JvmStatic fun f(packed: Long): Boolean = unpack(packed).hasBoundedWidth
        @JvmStatic fun g(packed: Long): Int = unpack(packed).maxHeight
        @JvmStatic fun h(packed: Long): Int = unpack(packed).maxWidth
        @JvmStatic fun i(packed: Long): Int = unpack(packed).minHeight
        @JvmStatic fun j(packed: Long): Int = unpack(packed).minWidth
    }
}

typealias n_2 = androidx.compose.ui.unit.LayoutDirection

/** IntSize's box (a the packed size). */
class m_2(@JvmField val a: Long) {
    override fun equals(other: Any?) = other is m_2 && other.a == a
    override fun hashCode() = a.hashCode()
}

/** DpRect: left, top, right and bottom in dp. */
data class h_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)
