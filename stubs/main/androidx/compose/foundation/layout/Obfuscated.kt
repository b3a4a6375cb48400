// Stand-in for Compose foundation's layout modifiers under the shrunk names that the code
// calls (Compose for Android is not served): c_2 the size modifiers (b/c the fill elements), a_2 the
// padding and offset modifiers and padding values, b_2.a the BoxScope instance. Sizes in dp come as
// plain numbers. Nothing is measured, so the modifiers only keep their chain.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

private fun mod(modifier: n1.q_2): Modifier = modifier as Modifier

internal fun Number.dp(): Dp = Dp(toFloat())

object c_2 {
    @JvmField val b: FillElement = FillElement.height(1f)
    @JvmField val c: FillElement = FillElement.size(1f)
    @JvmField val d: FillElement = FillElement.width(1f)

    /** defaultMinSize(minWidth, minHeight), with defaults by mask. */
    @JvmStatic fun b(modifier: n1.q_2, minWidth: Number, minHeight: Number, mask: Int): Modifier = mod(modifier)
    /** fillMaxWidth(fraction). */
    @JvmStatic fun c(modifier: n1.q_2, fraction: Number): Modifier = mod(modifier).fillMaxWidth(fraction.toFloat())
    /** height(dp). */
    @JvmStatic fun d(modifier: n1.q_2, height: Number): Modifier = mod(modifier)
    /** heightIn(min, max). */
    @JvmStatic fun e(modifier: n1.q_2, min: Number, max: Number): Modifier = mod(modifier)
    /** fillMaxHeight(fraction). */
    @JvmStatic fun f(modifier: n1.q_2, fraction: Number): Modifier = mod(modifier).fillMaxHeight(fraction.toFloat())
    /** fillMaxSize(fraction). */
    @JvmStatic fun g(modifier: n1.q_2, fraction: Number): Modifier = mod(modifier).fillMaxSize(fraction.toFloat())
    /** size(dp). */
    @JvmStatic fun h(modifier: n1.q_2, size: Number): Modifier = mod(modifier)
    /** size(width, height). */
    @JvmStatic fun i(modifier: n1.q_2, width: Number, height: Number): Modifier = mod(modifier)
    /** sizeIn(minWidth, minHeight, maxWidth, maxHeight), with defaults by mask. */
    @JvmStatic fun k(modifier: n1.q_2, minWidth: Number, minHeight: Number, maxWidth: Number, maxHeight: Number, mask: Int): Modifier = mod(modifier)
    /** width(dp). */
    @JvmStatic fun l(modifier: n1.q_2, width: Number): Modifier = mod(modifier)
    /** heightIn(min, max), min unspecified as NaN. */
    @JvmStatic fun m(modifier: n1.q_2, min: Number, max: Number): Modifier = mod(modifier)
    /** wrapContentHeight, with defaults by mask. */
    @JvmStatic fun n(modifier: n1.q_2, mask: Int): Modifier = mod(modifier)
    /** wrapContentSize, with defaults by mask. */
    @JvmStatic fun o(modifier: n1.q_2, mask: Int): Modifier = mod(modifier)
    /** wrapContentWidth. */
    @JvmStatic fun p(modifier: n1.q_2): Modifier = mod(modifier)
}

object a_2 {
    /** PaddingValues() with no padding. */
    @JvmStatic fun a(): PaddingValues = PaddingValues(Dp(0f))

    /** PaddingValues(top, end, bottom); start and the masked ones are 0. */
    @JvmStatic fun b(mask: Int, top: Number, end: Number, bottom: Number): PaddingValues =
        PaddingValues(Dp(0f), if (mask and 2 != 0) Dp(0f) else top.dp(), if (mask and 4 != 0) Dp(0f) else end.dp(), if (mask and 8 != 0) Dp(0f) else bottom.dp())

    /** aspectRatio(ratio). */
    @JvmStatic fun c(modifier: n1.q_2, ratio: Number): Modifier = mod(modifier)

    /** calculateStartPadding(layoutDirection), in dp. */
    @JvmStatic fun d(padding: L0.V_2, layoutDirection: LayoutDirection): Float =
        (padding as PaddingValues).calculateStartPadding(layoutDirection).value

    /** calculateEndPadding(layoutDirection), in dp. */
    @JvmStatic fun e(padding: L0.V_2, layoutDirection: LayoutDirection): Float =
        (padding as PaddingValues).calculateEndPadding(layoutDirection).value

    /** offset(x, y). */
    @JvmStatic fun h(modifier: n1.q_2, x: Number, y: Number): Modifier = mod(modifier)
    /** padding(paddingValues). */
    @JvmStatic fun i(modifier: n1.q_2, padding: L0.V_2): Modifier = mod(modifier)
    /** padding(all). */
    @JvmStatic fun j(modifier: n1.q_2, all: Number): Modifier = mod(modifier)
    /** padding(horizontal, vertical). */
    @JvmStatic fun k(modifier: n1.q_2, horizontal: Number, vertical: Number): Modifier = mod(modifier)
    /** padding(horizontal, vertical), with defaults by mask. */
    @JvmStatic fun l(modifier: n1.q_2, horizontal: Number, vertical: Number, mask: Int): Modifier = mod(modifier)
    /** padding(start, top, end, bottom). */
    @JvmStatic fun m(modifier: n1.q_2, start: Number, top: Number, end: Number, bottom: Number): Modifier = mod(modifier)
    /** padding(start, top, end, bottom), with defaults by mask. */
    @JvmStatic fun n(modifier: n1.q_2, start: Number, top: Number, end: Number, bottom: Number, mask: Int): Modifier = mod(modifier)
}

object b_2 {
    @JvmField val a: BoxScope = BoxScopeInstance
}
