// Stand-in for Compose UI's Modifier and Alignment under the shrunk names that the code calls:
// q_2 is Modifier (l is then), n_2.a the empty Modifier, h_2/f_2/g_2 Alignment and its horizontal and
// vertical kinds, c_2 the Alignment constants, a_2 materialize and composed, o_2 a modifier element.
package n1

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.LayoutDirection

interface q_2 {
    fun l(other: q_2): q_2
}

interface o_2 : Modifier.Element

interface h_2

interface f_2 {
    fun a(size: Int, space: Int, layoutDirection: LayoutDirection): Int
}

interface g_2 {
    fun a(size: Int, space: Int): Int
}

object n_2 {
    @JvmField
    val a: Modifier = Modifier
}

object c_2 {
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val b: Alignment = Alignment.TopCenter
    @JvmField val c: Alignment = Alignment.TopEnd
    @JvmField val d: Alignment = Alignment.CenterStart
    @JvmField val e: Alignment = Alignment.Center
    @JvmField val f: Alignment = Alignment.CenterEnd
    @JvmField val g: Alignment = Alignment.BottomStart
    @JvmField val h: Alignment = Alignment.BottomCenter
    @JvmField val i: Alignment = Alignment.BottomEnd
    @JvmField val v: Alignment = Alignment.BottomCenter
    @JvmField val w: Alignment = Alignment.BottomEnd
    @JvmField val x: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val y: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val z: Alignment.Vertical = Alignment.Top
    @JvmField val A: Alignment.Vertical = Alignment.Bottom
    @JvmField val C: Alignment.Horizontal = Alignment.Start
    @JvmField val D: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val E: Alignment.Horizontal = Alignment.End
}

object a_2 {
    /** Modifier.composed(factory). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(modifier: q_2, factory: Function3<*, *, *, *>): Modifier =
        (modifier as Modifier).composed(factory = factory as Modifier.(Composer, Int) -> Modifier as @androidx.compose.runtime.Composable Modifier.() -> Modifier)

    /** Composer.materialize(modifier). */
    @JvmStatic
    fun c(composer: Composer, modifier: q_2): Modifier = composer.materialize(modifier as Modifier)
}

/**
 * Modifier.Node under its obfuscated name: a the node itself, c its kind set, d the kind set of it and the
 * nodes after it, e the next node of a walk, E whether it is attached; layoutNode is the layout node it sits on.
 */
abstract class p_2 {
    @JvmField var a: p_2 = this
    @JvmField var c: Int = 0
    @JvmField var d: Int = 0
    @JvmField var e: p_2? = null
    @JvmField var E: Boolean = false
    @JvmField var layoutNode: M1.FocusLayoutNode? = null
}
