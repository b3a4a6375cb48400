// Stand-in for Compose foundation's layout classes under the shrunk names that the code calls
// (Compose for Android is not served): A_2 ColumnScope (a the instance and its weight(modifier, weight, fill), b weight), c0_2 RowScope, d_2/e_2
// the vertical and horizontal arrangements (j_2 their constants), V_2 PaddingValues (a/c left/right, d
// top, b bottom; E_2 its class), v_2/w_2 BoxWithConstraints' scope (b the packed constraints, a the max
// height in dp), p_2/x_2/Z_2 the box, column and row measure policies (p_2.a the empty Box), c_2 BoxWithConstraints and Spacer,
// b_2 the window insets (WindowInsetsHolder; g the status bars).
package L0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.EmptyMeasurePolicy
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

interface A_2 {
    /** ColumnScope's weight(modifier, weight, fill). */
    fun a(modifier: n1.q_2, weight: Float, fill: Boolean): Modifier = (modifier as Modifier).then(LayoutWeightElement(weight, fill))

    companion object {
        /** A column scope of its own, not ColumnScopeInstance: that object's initialization initializes this
         *  interface first (it declares default methods), which would read ColumnScopeInstance while still null. */
        @JvmField
        val a: A_2 = object : androidx.compose.foundation.layout.ColumnScope {}

        /** ColumnScope.weight(modifier, weight). */
        @JvmStatic
        fun b(scope: A_2, modifier: n1.q_2, weight: Float): Modifier = (modifier as Modifier).then(LayoutWeightElement(weight, true))
    }
}

interface c0_2 {
    companion object {
        @JvmField
        val a: c0_2 = RowScopeInstance
    }
}

interface d_2

interface e_2

object j_2 {
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val b: Arrangement.Horizontal = Arrangement.End
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val d: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val e: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    @JvmField val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
    @JvmField val g: Arrangement.HorizontalOrVertical = Arrangement.SpaceAround
    @JvmField val h: Arrangement.Vertical = Arrangement.Bottom
}

interface V_2 {
    fun a(layoutDirection: LayoutDirection): Float
    fun b(): Float
    fun c(layoutDirection: LayoutDirection): Float
    fun d(): Float

    fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp = Dp(a(layoutDirection))
    fun calculateTopPadding(): Dp = Dp(d())
    fun calculateRightPadding(layoutDirection: LayoutDirection): Dp = Dp(c(layoutDirection))
    fun calculateBottomPadding(): Dp = Dp(b())
}

/** PaddingValues(start, top, end, bottom), in dp. */
class E_2(start: Float, top: Float, end: Float, bottom: Float) : PaddingValues {
    private val values = PaddingValues(Dp(start), Dp(top), Dp(end), Dp(bottom))
    override fun calculateLeftPadding(layoutDirection: LayoutDirection) = values.calculateLeftPadding(layoutDirection)
    override fun calculateTopPadding() = values.calculateTopPadding()
    override fun calculateRightPadding(layoutDirection: LayoutDirection) = values.calculateRightPadding(layoutDirection)
    override fun calculateBottomPadding() = values.calculateBottomPadding()
    override fun equals(other: Any?) = other is E_2 && other.values == values
    override fun hashCode() = values.hashCode()
}

interface v_2

/** The scope of BoxWithConstraints: b the packed constraints, a() the maximum height in dp, b() the maximum width in dp. */
abstract class w_2(@JvmField val b: Long, private val maxHeightDp: Float, private val maxWidthDp: Float = 0f) : v_2 {
    fun a(): Float = maxHeightDp

    fun b(): Float = maxWidthDp
}

object p_2 {
    /** Box(modifier), the box with no content. */
    @JvmStatic
    fun a(modifier: n1.q_2, composer: Composer, changed: Int) {
        (box as (Modifier, Composer, Int) -> Unit)(modifier as Modifier, composer, 0)
    }

    /** maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints). */
    @JvmStatic
    fun e(alignment: n1.h_2, propagateMinConstraints: Boolean): MeasurePolicy = EmptyMeasurePolicy
}

object x_2 {
    /** columnMeasurePolicy(verticalArrangement, horizontalAlignment). */
    @JvmStatic
    fun a(arrangement: d_2, alignment: n1.f_2, composer: Composer, changed: Int): MeasurePolicy = EmptyMeasurePolicy
}

object Z_2 {
    /** rowMeasurePolicy(horizontalArrangement, verticalAlignment). */
    @JvmStatic
    fun a(arrangement: e_2, alignment: n1.g_2, composer: Composer, changed: Int): MeasurePolicy = EmptyMeasurePolicy
}

private val boxWithConstraints: @Composable (Modifier, Alignment, Function3<*, *, *, *>) -> Unit = { modifier, alignment, content ->
    @Suppress("UNCHECKED_CAST")
    BoxWithConstraints(modifier, alignment, content = content as @Composable BoxWithConstraintsScope.() -> Unit)
}

private val spacer: @Composable (Modifier) -> Unit = { Spacer(it) }

private val box: @Composable (Modifier) -> Unit = { androidx.compose.foundation.layout.Box(it) }

@Suppress("UNCHECKED_CAST")
object c_2 {
    /** BoxWithConstraints(modifier, contentAlignment, content). */
    @JvmStatic
    fun a(modifier: n1.q_2, alignment: n1.h_2?, content: Function3<*, *, *, *>, composer: Composer, changed: Int, mask: Int) {
        (boxWithConstraints as (Modifier, Alignment, Function3<*, *, *, *>, Composer, Int) -> Unit)(
            modifier as Modifier, (alignment as Alignment?) ?: Alignment.TopStart, content, composer, 0,
        )
    }

    /** Spacer(modifier). */
    @JvmStatic
    fun b(composer: Composer, modifier: n1.q_2) {
        (spacer as (Modifier, Composer, Int) -> Unit)(modifier as Modifier, composer, 0)
    }
}

/** WindowInsetsHolder.current(): g the status bars' insets, read from the composition's root view. */
class b_2(@JvmField val g: Bars) {
    /** The insets of one type of system bar; e() their values in px. */
    class Bars(private val type: Int, private val view: android.view.View?) {
        fun e(): Values {
            val insets = view?.rootWindowInsets?.getInsets(type) ?: android.graphics.Insets.NONE
            return Values(insets.left, insets.top, insets.right, insets.bottom)
        }
    }

    /** Insets in px: a left, b top, c right, d bottom. */
    class Values(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)

    companion object {
        @JvmStatic
        fun e(composer: Composer): b_2 =
            b_2(Bars(android.view.WindowInsets.Type.statusBars(), composer.consume(androidx.compose.ui.platform.LocalView)))
    }
}
