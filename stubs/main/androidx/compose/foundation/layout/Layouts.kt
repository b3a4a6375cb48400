// Stand-in for Compose foundation's layouts (Compose for Android is not served): Box, Column, Row,
// Spacer and BoxWithConstraints emit a node and compose their content; arrangements, padding and size
// modifiers are values or pass through, since nothing is measured.

package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.rootConstraints
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** The measure policy of the stand-in's layouts: takes the smallest size it is allowed. */
@JvmField
val EmptyMeasurePolicy: MeasurePolicy = MeasurePolicy { _, constraints -> layout(constraints.minWidth, constraints.minHeight) {} }

@Immutable
interface BoxScope {
    @Stable
    fun Modifier.align(alignment: Alignment): Modifier = this

    /** align, under its obfuscated name. */
    fun a(modifier: n1.q_2, alignment: n1.h_2): Modifier = modifier as Modifier

    @Stable
    fun Modifier.matchParentSize(): Modifier = this
}

object BoxScopeInstance : BoxScope

@Immutable
interface ColumnScope : L0.A_2 {
    @Stable
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = this.then(LayoutWeightElement(weight, fill))

    @Stable
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = this
}

object ColumnScopeInstance : ColumnScope

@Immutable
interface RowScope : L0.c0_2 {
    @Stable
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = this.then(LayoutWeightElement(weight, fill))

    @Stable
    fun Modifier.align(alignment: Alignment.Vertical): Modifier = this

    @Stable
    fun Modifier.alignByBaseline(): Modifier = this
}

object RowScopeInstance : RowScope

class LayoutWeightElement(val weight: Float, val fill: Boolean) : Modifier.Element

fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy = EmptyMeasurePolicy

@Composable
fun rememberBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy = EmptyMeasurePolicy

@Composable
fun columnMeasurePolicy(verticalArrangement: Arrangement.Vertical, horizontalAlignment: Alignment.Horizontal): MeasurePolicy =
    EmptyMeasurePolicy

@Composable
fun rowMeasurePolicy(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical): MeasurePolicy =
    EmptyMeasurePolicy

@Composable
fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    // Box, Column and Row neither measure nor place their children and take the minimum size,
    // unlike Compose, which lays children out by alignment or arrangement.
    Layout(content = { BoxScopeInstance.content() }, modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun Box(modifier: Modifier) {
    Layout(modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    Layout(content = { ColumnScopeInstance.content() }, modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) {
    Layout(content = { RowScopeInstance.content() }, modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun Spacer(modifier: Modifier) {
    Layout(modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

@Stable
interface BoxWithConstraintsScope : BoxScope, L0.v_2 {
    val constraints: Constraints
    val minWidth: Dp
    val maxWidth: Dp
    val minHeight: Dp
    val maxHeight: Dp
}

private class BoxWithConstraintsScopeImpl(private val density: Density, override val constraints: Constraints) :
    L0.w_2(j2.a_2.pack(constraints), constraints.maxHeight / density.density, constraints.maxWidth / density.density), BoxWithConstraintsScope {
    private fun px(value: Int): Dp = if (value == Constraints.Infinity) Dp.Infinity else Dp(value / density.density)
    override val minWidth: Dp get() = px(constraints.minWidth)
    override val maxWidth: Dp get() = px(constraints.maxWidth)
    override val minHeight: Dp get() = px(constraints.minHeight)
    override val maxHeight: Dp get() = px(constraints.maxHeight)
}

/** Composes content at once with the screen's size as its constraints. */
@Composable
fun BoxWithConstraints(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    // Root constraints are used wherever the box sits, and content is composed at once, unlike
    // Compose, which uses the parent's constraints during measurement.
    val scope = BoxWithConstraintsScopeImpl(LocalDensity.current, rootConstraints())
    Layout(content = { scope.content() }, modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

object Arrangement {
    @Stable
    interface Horizontal : L0.e_2 {
        val spacing: Dp get() = 0.dp
        /**
         * Both arrange methods leave outPositions untouched, unlike Compose, which writes a
         * position for each size.
         */
        fun Density.arrange(totalSize: Int, sizes: IntArray, layoutDirection: LayoutDirection, outPositions: IntArray) {}
    }

    @Stable
    interface Vertical : L0.d_2 {
        val spacing: Dp get() = 0.dp
        fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {}
    }

    @Stable
    interface HorizontalOrVertical : Horizontal, Vertical {
        override val spacing: Dp get() = 0.dp
    }

    private class Named(val name: String, override val spacing: Dp = 0.dp) : HorizontalOrVertical {
        override fun toString() = "Arrangement#$name"
    }

    val Start: Horizontal = Named("Start")
    val End: Horizontal = Named("End")
    val Top: Vertical = Named("Top")
    val Bottom: Vertical = Named("Bottom")
    val Center: HorizontalOrVertical = Named("Center")
    val SpaceEvenly: HorizontalOrVertical = Named("SpaceEvenly")
    val SpaceBetween: HorizontalOrVertical = Named("SpaceBetween")
    val SpaceAround: HorizontalOrVertical = Named("SpaceAround")

    fun spacedBy(space: Dp): HorizontalOrVertical = Named("spacedBy", space)
    fun spacedBy(space: Dp, alignment: Alignment.Horizontal): Horizontal = Named("spacedBy", space)
    fun spacedBy(space: Dp, alignment: Alignment.Vertical): Vertical = Named("spacedBy", space)
    fun aligned(alignment: Alignment.Horizontal): Horizontal = Named("aligned")
    fun aligned(alignment: Alignment.Vertical): Vertical = Named("aligned")

    object Absolute {
        val Left: Horizontal = Named("AbsoluteLeft")
        val Right: Horizontal = Named("AbsoluteRight")
        val Center: Horizontal = Named("AbsoluteCenter")
        val SpaceBetween: Horizontal = Named("AbsoluteSpaceBetween")
        fun spacedBy(space: Dp): HorizontalOrVertical = Named("spacedBy", space)
    }
}

enum class IntrinsicSize { Min, Max }
