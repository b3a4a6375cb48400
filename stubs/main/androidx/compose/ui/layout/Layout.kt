// Stand-in for Compose UI's layout API (Compose for Android is not served). Layout emits a node and
// composes its content; nothing is measured. SubcomposeLayout runs its measure policy once while
// composing (with the screen's size as constraints) so that the content it subcomposes is composed.
@file:JvmName("LayoutKt")

package androidx.compose.ui.layout

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

interface MeasureResult : K1.P_2 {
    val width: Int
    val height: Int
    val alignmentLines: Map<AlignmentLine, Int>
    fun placeChildren()
}

open class AlignmentLine

interface IntrinsicMeasureScope : Density {
    val layoutDirection: LayoutDirection
}

interface MeasureScope : IntrinsicMeasureScope, K1.Q {
    fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int> = emptyMap(),
        placementBlock: Placeable.PlacementScope.() -> Unit,
    ): MeasureResult = object : MeasureResult {
        override val width = width
        override val height = height
        override val alignmentLines = alignmentLines
        override fun placeChildren() = PlacementScopeImpl.placementBlock()
    }
}

interface IntrinsicMeasurable {
    val parentData: Any?
    fun minIntrinsicWidth(height: Int): Int = 0
    fun maxIntrinsicWidth(height: Int): Int = 0
    fun minIntrinsicHeight(width: Int): Int = 0
    fun maxIntrinsicHeight(width: Int): Int = 0
}

interface Measurable : IntrinsicMeasurable, K1.N_2 {
    fun measure(constraints: Constraints): Placeable
    override fun u(constraints: Long): K1.b0_2 = measure(j2.a_2.unpack(constraints))
    override fun n(height: Int): Int = maxIntrinsicWidth(height)
}

val Measurable.layoutId: Any? get() = (parentData as? LayoutIdParentData)?.layoutId

interface LayoutIdParentData {
    val layoutId: Any
}

abstract class Placeable : Measured, K1.b0_2 {
    var width: Int = 0
        protected set
    var height: Int = 0
        protected set
    override val measuredWidth: Int get() = width
    override val measuredHeight: Int get() = height
    override fun get(alignmentLine: AlignmentLine): Int = Int.MIN_VALUE

    abstract class PlacementScope : K1.a0_2 {
        open val coordinates: LayoutCoordinates? get() = null
        fun Placeable.place(x: Int, y: Int, zIndex: Float = 0f) {}
        fun Placeable.place(position: IntOffset, zIndex: Float = 0f) {}
        fun Placeable.placeRelative(x: Int, y: Int, zIndex: Float = 0f) {}
        fun Placeable.placeRelative(position: IntOffset, zIndex: Float = 0f) {}
        fun Placeable.placeWithLayer(x: Int, y: Int, zIndex: Float = 0f, layerBlock: Any? = null) {}
        fun Placeable.placeRelativeWithLayer(x: Int, y: Int, zIndex: Float = 0f, layerBlock: Any? = null) {}
    }
}

interface Measured {
    val measuredWidth: Int
    val measuredHeight: Int
    operator fun get(alignmentLine: AlignmentLine): Int
}

private object PlacementScopeImpl : Placeable.PlacementScope()

@Stable
fun interface MeasurePolicy : K1.O_2 {
    override fun g(scope: K1.Q, measurables: List<*>, constraints: Long): K1.P_2 =
        (scope as MeasureScope).measure(measurables.map { it as Measurable }, j2.a_2.unpack(constraints))

    fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult
    fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int = 0
    fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int = 0
    fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int = 0
    fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int = 0
}

fun interface MultiContentMeasurePolicy {
    fun MeasureScope.measure(measurables: List<List<Measurable>>, constraints: Constraints): MeasureResult
}

@Composable
fun Layout(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    measurePolicy: MeasurePolicy,
) {
    val compositeKeyHash = currentCompositeKeyHash
    val localMap = currentComposer.currentCompositionLocalMap
    val materialized = currentComposer.materialize(modifier)
    ComposeNode<ComposeUiNode, Applier<Any>>(
        factory = ComposeUiNode.Constructor,
        update = {
            set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            set(materialized, ComposeUiNode.SetModifier)
        },
        content = content,
    )
}

@Composable
fun Layout(modifier: Modifier = Modifier, measurePolicy: MeasurePolicy) {
    val compositeKeyHash = currentCompositeKeyHash
    val localMap = currentComposer.currentCompositionLocalMap
    val materialized = currentComposer.materialize(modifier)
    ComposeNode<ComposeUiNode, Applier<Any>>(
        factory = ComposeUiNode.Constructor,
        update = {
            set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            set(materialized, ComposeUiNode.SetModifier)
        },
    )
}

@Composable
fun Layout(contents: List<@Composable () -> Unit>, modifier: Modifier = Modifier, measurePolicy: MultiContentMeasurePolicy) {
    Layout({ contents.forEach { it() } }, modifier, MeasurePolicy { _, c -> layout(c.minWidth, c.minHeight) {} })
}

/** A measurable for content that the stand-in composes but never measures: it measures as empty. */
private class EmptyMeasurable(override val parentData: Any? = null) : Measurable {
    override fun measure(constraints: Constraints): Placeable = object : Placeable() {
        init {
            width = constraints.minWidth
            height = constraints.minHeight
        }
    }
}

interface SubcomposeMeasureScope : MeasureScope {
    fun subcompose(slotId: Any?, content: @Composable () -> Unit): List<Measurable>
}

class SubcomposeLayoutState

private class SubcomposeScopeImpl(
    private val composer: Composer,
    override val density: Float,
    override val fontScale: Float,
) : SubcomposeMeasureScope {
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr

    @Suppress("UNCHECKED_CAST")
    override fun subcompose(slotId: Any?, content: @Composable () -> Unit): List<Measurable> {
        composer.startMovableGroup(0x2b1c, slotId)
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
        composer.endMovableGroup()
        return listOf(EmptyMeasurable())
    }
}

/** The screen's size in pixels, the constraints that content composed at once is given. */
@Composable
fun rootConstraints(): Constraints {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val width = (configuration.screenWidthDp * density.density).roundToInt()
    val height = (configuration.screenHeightDp * density.density).roundToInt()
    return Constraints(0, width, 0, height)
}

@Composable
fun SubcomposeLayout(
    modifier: Modifier = Modifier,
    measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult,
) {
    val density = LocalDensity.current
    val constraints = rootConstraints()
    Layout(modifier = modifier, measurePolicy = MeasurePolicy { _, c -> layout(c.minWidth, c.minHeight) {} })
    SubcomposeScopeImpl(currentComposer, density.density, density.fontScale).measurePolicy(constraints)
}

@Composable
fun SubcomposeLayout(
    state: SubcomposeLayoutState,
    modifier: Modifier = Modifier,
    measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult,
) = SubcomposeLayout(modifier, measurePolicy)

/** Where a node was placed; the stand-in places nothing, so every position is at the origin. */
interface LayoutCoordinates : K1.x_2 {
    override fun j(): Long = (size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFFL)
    val size: IntSize
    val isAttached: Boolean
    val parentLayoutCoordinates: LayoutCoordinates?
    val parentCoordinates: LayoutCoordinates?
    fun windowToLocal(relativeToWindow: Offset): Offset = relativeToWindow
    fun localToWindow(relativeToLocal: Offset): Offset = relativeToLocal
    fun localToRoot(relativeToLocal: Offset): Offset = relativeToLocal
    fun localPositionOf(sourceCoordinates: LayoutCoordinates, relativeToSource: Offset): Offset = relativeToSource
    fun localBoundingBoxOf(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean = true): Rect =
        Rect(Offset.Zero, Size(sourceCoordinates.size.width.toFloat(), sourceCoordinates.size.height.toFloat()))
}

fun LayoutCoordinates.positionInRoot(): Offset = localToRoot(Offset.Zero)
fun LayoutCoordinates.positionInWindow(): Offset = localToWindow(Offset.Zero)
fun LayoutCoordinates.positionOnScreen(): Offset = localToWindow(Offset.Zero)
fun LayoutCoordinates.boundsInRoot(): Rect = Rect(positionInRoot(), Size(size.width.toFloat(), size.height.toFloat()))
fun LayoutCoordinates.boundsInWindow(): Rect = boundsInRoot()
fun LayoutCoordinates.boundsInParent(): Rect = boundsInRoot()
fun LayoutCoordinates.positionInParent(): Offset = Offset.Zero

/** Callbacks kept on the node; the stand-in lays nothing out, so they are not called. */
class OnGloballyPositionedModifier(val onGloballyPositioned: (LayoutCoordinates) -> Unit) : Modifier.Element

class OnSizeChangedModifier(val onSizeChanged: (IntSize) -> Unit) : Modifier.Element

fun Modifier.onGloballyPositioned(onGloballyPositioned: (LayoutCoordinates) -> Unit): Modifier =
    this.then(OnGloballyPositionedModifier(onGloballyPositioned))

fun Modifier.onPlaced(onPlaced: (LayoutCoordinates) -> Unit): Modifier = this.then(OnGloballyPositionedModifier(onPlaced))

fun Modifier.onSizeChanged(onSizeChanged: (IntSize) -> Unit): Modifier = this.then(OnSizeChangedModifier(onSizeChanged))

fun Modifier.layout(measure: MeasureScope.(Measurable, Constraints) -> MeasureResult): Modifier = this

fun Modifier.layoutId(layoutId: Any): Modifier = this

@Stable
interface ContentScale {
    fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor

    companion object {
        val Crop: ContentScale = FixedScale("Crop")
        val Fit: ContentScale = FixedScale("Fit")
        val FillHeight: ContentScale = FixedScale("FillHeight")
        val FillWidth: ContentScale = FixedScale("FillWidth")
        val Inside: ContentScale = FixedScale("Inside")
        val None: ContentScale = FixedScale("None")
        val FillBounds: ContentScale = FixedScale("FillBounds")
    }
}

private class FixedScale(val name: String) : ContentScale {
    override fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor {
        if (srcSize.width <= 0f || srcSize.height <= 0f) return ScaleFactor(1f, 1f)
        val sx = dstSize.width / srcSize.width
        val sy = dstSize.height / srcSize.height
        return when (name) {
            "Crop" -> maxOf(sx, sy).let { ScaleFactor(it, it) }
            "Fit" -> minOf(sx, sy).let { ScaleFactor(it, it) }
            "Inside" -> minOf(1f, minOf(sx, sy)).let { ScaleFactor(it, it) }
            "FillHeight" -> ScaleFactor(sy, sy)
            "FillWidth" -> ScaleFactor(sx, sx)
            "FillBounds" -> ScaleFactor(sx, sy)
            else -> ScaleFactor(1f, 1f)
        }
    }

    override fun toString() = "ContentScale.$name"
}

data class ScaleFactor(val scaleX: Float, val scaleY: Float)

