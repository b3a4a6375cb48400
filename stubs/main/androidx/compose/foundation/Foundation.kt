// Stand-in for Compose foundation's basics (Compose for Android is not served): background and border
// pass through (nothing is drawn); clickable keeps its handler, so that tests can click; Canvas and
// Image emit a node (Image with its description).
@file:JvmName("ClickableKt")

package androidx.compose.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.foundation.layout.EmptyMeasurePolicy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.unit.Dp

@Immutable
data class BorderStroke(val width: Dp, val brush: Brush)

fun BorderStroke(width: Dp, color: Color): BorderStroke = BorderStroke(width, SolidColor(color))

/**
 * Both background overloads return the modifier unchanged, so no colour or brush is drawn, unlike
 * Compose, which adds a drawing element to the chain.
 */
fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = this
fun Modifier.background(brush: Brush, shape: Shape = RectangleShape, alpha: Float = 1f): Modifier = this
/**
 * The border overloads also return the chain unchanged and draw no outline, unlike Compose, which
 * draws the stroke in the given shape.
 */
fun Modifier.border(border: BorderStroke, shape: Shape = RectangleShape): Modifier = this
fun Modifier.border(width: Dp, color: Color, shape: Shape = RectangleShape): Modifier = this
fun Modifier.border(width: Dp, brush: Brush, shape: Shape): Modifier = this

class BorderModifierNodeElement(val width: Dp, val brush: Brush, val shape: Shape) : Modifier.Element

/** A click handler on a node: what clickable and its kin leave for a click to find. */
class ClickableElement(
    val enabled: Boolean,
    val onClickLabel: String?,
    val role: Role?,
    val onClick: () -> Unit,
    val onLongClick: (() -> Unit)? = null,
) : androidx.compose.ui.semantics.SemanticsModifier {
    override fun applyTo(config: androidx.compose.ui.semantics.SemanticsConfiguration) {
        if (role != null) config.role = role
        if (!enabled) config.disabled()
        config.onClick(onClickLabel) { if (enabled) onClick(); enabled }
        if (onLongClick != null) config.onLongClick { if (enabled) onLongClick(); enabled }
    }
}

fun Modifier.clickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = this.then(ClickableElement(enabled, onClickLabel, role, onClick))

/**
 * Here interactionSource and indication are ignored, so no press interactions are emitted and no
 * ripple is drawn, unlike Compose, which emits to the source and draws the indication.
 */
fun Modifier.clickable(
    interactionSource: MutableInteractionSource?,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = this.then(ClickableElement(enabled, onClickLabel, role, onClick))

/**
 * In this stub onDoubleClick and onLongClickLabel are dropped, so a double tap is never detected,
 * unlike Compose.
 */
fun Modifier.combinedClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onLongClickLabel: String? = null,
    onLongClick: (() -> Unit)? = null,
    onDoubleClick: (() -> Unit)? = null,
    onClick: () -> Unit,
): Modifier = this.then(ClickableElement(enabled, onClickLabel, role, onClick, onLongClick))

fun Modifier.combinedClickable(
    interactionSource: MutableInteractionSource?,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onLongClickLabel: String? = null,
    onLongClick: (() -> Unit)? = null,
    onDoubleClick: (() -> Unit)? = null,
    onClick: () -> Unit,
): Modifier = this.then(ClickableElement(enabled, onClickLabel, role, onClick, onLongClick))

@Stable
interface Indication

interface IndicationNodeFactory : Indication

fun Modifier.indication(interactionSource: androidx.compose.foundation.interaction.InteractionSource, indication: Indication?): Modifier = this

val LocalIndication = androidx.compose.runtime.staticCompositionLocalOf<Indication> { object : Indication {} }

@Composable
fun Canvas(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
    // Canvas never calls onDraw, unlike Compose, which runs it in the draw phase.
    Layout(modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun Canvas(modifier: Modifier, contentDescription: String, onDraw: DrawScope.() -> Unit) {
    Layout(modifier = modifier.semantics { this.contentDescription = contentDescription }, measurePolicy = EmptyMeasurePolicy)
}

/** Keeps the painter on the node, so that a test can see which image shows. */
class ImageElement(val painter: Painter) : Modifier.Element

@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) {
    val semantics = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
            this.role = Role.Image
        }
    } else Modifier
    Layout(modifier = modifier.then(semantics).then(ImageElement(painter)), measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun Image(
    bitmap: ImageBitmap,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) = Image(BitmapPainter(bitmap), contentDescription, modifier, alignment, contentScale, alpha, colorFilter)

@Composable
fun Image(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) = Image(rememberVectorPainter(imageVector), contentDescription, modifier, alignment, contentScale, alpha, colorFilter)

@Stable
class ScrollState(initial: Int) {
    private val state = androidx.compose.runtime.mutableIntStateOf(initial)
    var value: Int
        get() = state.intValue
        private set(v) {
            state.intValue = v
        }
    var maxValue: Int = Int.MAX_VALUE
        internal set
    val isScrollInProgress: Boolean get() = false
    val canScrollForward: Boolean get() = value < maxValue
    val canScrollBackward: Boolean get() = value > 0

    suspend fun scrollTo(value: Int): Float {
        val old = this.value
        this.value = value.coerceIn(0, maxValue)
        return (this.value - old).toFloat()
    }

    // This jumps at once and ignores animationSpec, unlike Compose, which animates the scroll over
    // time.
    suspend fun animateScrollTo(value: Int, animationSpec: Any? = null) {
        scrollTo(value)
    }
}

@Composable
fun rememberScrollState(initial: Int = 0): ScrollState = androidx.compose.runtime.remember { ScrollState(initial) }

/**
 * In this stub the scroll modifiers pass the chain through, so maxValue is never set from measured
 * content, unlike Compose, which sets it in layout.
 */
fun Modifier.verticalScroll(state: ScrollState, enabled: Boolean = true, flingBehavior: Any? = null, reverseScrolling: Boolean = false): Modifier = this
fun Modifier.horizontalScroll(state: ScrollState, enabled: Boolean = true, flingBehavior: Any? = null, reverseScrolling: Boolean = false): Modifier = this

fun Modifier.focusable(enabled: Boolean = true, interactionSource: MutableInteractionSource? = null): Modifier = this
fun Modifier.hoverable(interactionSource: MutableInteractionSource, enabled: Boolean = true): Modifier = this

@RequiresOptIn
annotation class ExperimentalFoundationApi

/**
 * The selected flag is ignored, so no selected semantics are set, unlike Compose; toggleable
 * likewise sets no toggle state.
 */
fun Modifier.selectable(selected: Boolean, enabled: Boolean = true, role: Role? = null, onClick: () -> Unit): Modifier =
    this.then(ClickableElement(enabled, null, role, onClick))

fun Modifier.toggleable(value: Boolean, enabled: Boolean = true, role: Role? = null, onValueChange: (Boolean) -> Unit): Modifier =
    this.then(ClickableElement(enabled, null, role, { onValueChange(!value) }))
