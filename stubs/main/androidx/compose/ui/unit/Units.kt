// Stand-in for Compose UI's units (Compose for Android is not served): Dp, TextUnit, Density, sizes and
// offsets in pixels, Constraints. Values only; nothing is laid out.
@file:JvmName("DpKt")
@file:JvmMultifileClass

package androidx.compose.ui.unit

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlin.math.roundToInt

@Immutable
@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {
    operator fun plus(other: Dp) = Dp(value + other.value)
    operator fun minus(other: Dp) = Dp(value - other.value)
    operator fun unaryMinus() = Dp(-value)
    operator fun div(other: Float) = Dp(value / other)
    operator fun div(other: Int) = Dp(value / other)
    operator fun div(other: Dp): Float = value / other.value
    operator fun times(other: Float) = Dp(value * other)
    operator fun times(other: Int) = Dp(value * other)
    override fun compareTo(other: Dp) = value.compareTo(other.value)
    override fun toString() = if (isUnspecified) "Dp.Unspecified" else "$value.dp"

    companion object {
        val Hairline = Dp(0f)
        val Infinity = Dp(Float.POSITIVE_INFINITY)
        val Unspecified = Dp(Float.NaN)
    }
}

inline val Int.dp: Dp get() = Dp(toFloat())
inline val Double.dp: Dp get() = Dp(toFloat())
inline val Float.dp: Dp get() = Dp(this)
operator fun Float.times(other: Dp) = Dp(this * other.value)
operator fun Int.times(other: Dp) = Dp(this * other.value)
operator fun Double.times(other: Dp) = Dp(this.toFloat() * other.value)
val Dp.isSpecified: Boolean get() = !value.isNaN()
val Dp.isUnspecified: Boolean get() = value.isNaN()
inline fun Dp.takeOrElse(block: () -> Dp): Dp = if (isSpecified) this else block()
fun max(a: Dp, b: Dp): Dp = if (a.value >= b.value) a else b
fun min(a: Dp, b: Dp): Dp = if (a.value <= b.value) a else b
fun Dp.coerceAtLeast(minimumValue: Dp): Dp = if (value < minimumValue.value) minimumValue else this
fun Dp.coerceAtMost(maximumValue: Dp): Dp = if (value > maximumValue.value) maximumValue else this
fun Dp.coerceIn(minimumValue: Dp, maximumValue: Dp): Dp = coerceAtLeast(minimumValue).coerceAtMost(maximumValue)
fun lerp(start: Dp, stop: Dp, fraction: Float) = Dp(start.value + (stop.value - start.value) * fraction)

@Immutable
data class DpOffset(val x: Dp, val y: Dp) {
    operator fun plus(other: DpOffset) = DpOffset(x + other.x, y + other.y)
    operator fun minus(other: DpOffset) = DpOffset(x - other.x, y - other.y)

    companion object {
        val Zero = DpOffset(Dp(0f), Dp(0f))
        val Unspecified = DpOffset(Dp.Unspecified, Dp.Unspecified)
    }
}

@Immutable
data class DpSize(val width: Dp, val height: Dp) {
    companion object {
        val Zero = DpSize(Dp(0f), Dp(0f))
        val Unspecified = DpSize(Dp.Unspecified, Dp.Unspecified)
    }
}

@Immutable
data class DpRect(val left: Dp, val top: Dp, val right: Dp, val bottom: Dp) {
    constructor(origin: DpOffset, size: DpSize) : this(origin.x, origin.y, origin.x + size.width, origin.y + size.height)
}

val DpRect.width: Dp get() = right - left
val DpRect.height: Dp get() = bottom - top

enum class TextUnitType { Unspecified, Sp, Em }

/** A text size: a number in sp or em, or unspecified. */
@Immutable
class TextUnit(val value: Float, val type: TextUnitType) {
    val isSp: Boolean get() = type == TextUnitType.Sp
    val isEm: Boolean get() = type == TextUnitType.Em
    val isSpecified: Boolean get() = type != TextUnitType.Unspecified
    val isUnspecified: Boolean get() = type == TextUnitType.Unspecified
    /**
     * Unlike Compose, which throws when the unit is unspecified, this stub scales even
     * Unspecified, and NaN stays NaN.
     */
    operator fun times(other: Float) = TextUnit(value * other, type)
    operator fun div(other: Float) = TextUnit(value / other, type)
    override fun equals(other: Any?) = other is TextUnit && other.type == type && other.value == value
    override fun hashCode() = value.hashCode() * 31 + type.hashCode()
    /**
     * Prints the enum name, for example "12.0.Sp" or "NaN.Unspecified", where Compose prints
     * "12.0.sp" or "Unspecified".
     */
    override fun toString() = "$value.$type"

    companion object {
        val Unspecified = TextUnit(Float.NaN, TextUnitType.Unspecified)
    }
}

inline val Int.sp: TextUnit get() = TextUnit(toFloat(), TextUnitType.Sp)
inline val Float.sp: TextUnit get() = TextUnit(this, TextUnitType.Sp)
inline val Double.sp: TextUnit get() = TextUnit(toFloat(), TextUnitType.Sp)
inline val Int.em: TextUnit get() = TextUnit(toFloat(), TextUnitType.Em)
inline val Float.em: TextUnit get() = TextUnit(this, TextUnitType.Em)
inline val Double.em: TextUnit get() = TextUnit(toFloat(), TextUnitType.Em)
val TextUnit.isSpecified: Boolean get() = type != TextUnitType.Unspecified
inline fun TextUnit.takeOrElse(block: () -> TextUnit): TextUnit = if (isSpecified) this else block()

enum class LayoutDirection { Ltr, Rtl }

/** Pixels per dp and per sp. */
@Stable
interface Density : j2.c_2 {
    override val density: Float
    val fontScale: Float

    fun Dp.toPx(): Float = value * density
    fun Dp.roundToPx(): Int = toPx().let { if (it.isInfinite()) Int.MAX_VALUE else it.roundToInt() }
    fun Dp.toSp(): TextUnit = TextUnit(value / fontScale, TextUnitType.Sp)
    /**
     * Unlike Compose, which throws for anything but sp, this stub counts an em as 14sp: 2.em at
     * fontScale 1 and density 2 gives 2 × 14 × 1 × 2 = 56 px, and an unspecified unit gives NaN.
     */
    fun TextUnit.toPx(): Float = if (type == TextUnitType.Sp) value * fontScale * density else value * 14f * fontScale * density
    fun TextUnit.roundToPx(): Int = toPx().roundToInt()
    /**
     * Converts em and unspecified units as if they were sp, unlike Compose, which throws unless
     * the unit is sp.
     */
    fun TextUnit.toDp(): Dp = Dp(value * fontScale)
    fun Int.toDp(): Dp = Dp(this / density)
    fun Float.toDp(): Dp = Dp(this / density)
    fun Int.toSp(): TextUnit = TextUnit(this / (fontScale * density), TextUnitType.Sp)
    fun Float.toSp(): TextUnit = TextUnit(this / (fontScale * density), TextUnitType.Sp)
    fun DpRect.toRect(): androidx.compose.ui.geometry.Rect =
        androidx.compose.ui.geometry.Rect(left.toPx(), top.toPx(), right.toPx(), bottom.toPx())
    fun DpSize.toSize(): Size = Size(width.toPx(), height.toPx())
    fun Size.toDpSize(): DpSize = DpSize(width.toDp(), height.toDp())
}

fun Density(density: Float, fontScale: Float = 1f): Density = DensityImpl(density, fontScale)

private data class DensityImpl(override val density: Float, override val fontScale: Float) : Density

/** A size in whole pixels. */
@Immutable
data class IntSize(val width: Int, val height: Int) {
    operator fun times(other: Int) = IntSize(width * other, height * other)
    operator fun div(other: Int) = IntSize(width / other, height / other)

    companion object {
        val Zero = IntSize(0, 0)
    }
}

val IntSize.center: IntOffset get() = IntOffset(width / 2, height / 2)
fun IntSize.toSize(): Size = Size(width.toFloat(), height.toFloat())

/** An offset in whole pixels. */
@Immutable
data class IntOffset(val x: Int, val y: Int) {
    operator fun plus(other: IntOffset) = IntOffset(x + other.x, y + other.y)
    operator fun minus(other: IntOffset) = IntOffset(x - other.x, y - other.y)
    operator fun unaryMinus() = IntOffset(-x, -y)

    companion object {
        val Zero = IntOffset(0, 0)
    }
}

fun IntOffset.toOffset(): Offset = Offset(x.toFloat(), y.toFloat())
fun Offset.round(): IntOffset = IntOffset(x.roundToInt(), y.roundToInt())

/** The bounds a layout may take. */
@Immutable
data class Constraints(
    val minWidth: Int = 0,
    val maxWidth: Int = Infinity,
    val minHeight: Int = 0,
    val maxHeight: Int = Infinity,
) {
    val hasBoundedWidth: Boolean get() = maxWidth != Infinity
    val hasBoundedHeight: Boolean get() = maxHeight != Infinity
    val hasFixedWidth: Boolean get() = minWidth == maxWidth
    val hasFixedHeight: Boolean get() = minHeight == maxHeight
    val isZero: Boolean get() = maxWidth == 0 || maxHeight == 0

    fun copy(): Constraints = this

    companion object {
        const val Infinity = Int.MAX_VALUE

        fun fixed(width: Int, height: Int) = Constraints(width, width, height, height)
        fun fixedWidth(width: Int) = Constraints(width, width, 0, Infinity)
        fun fixedHeight(height: Int) = Constraints(0, Infinity, height, height)
    }
}

fun Constraints.constrainWidth(width: Int) = width.coerceIn(minWidth, maxWidth)
fun Constraints.constrainHeight(height: Int) = height.coerceIn(minHeight, maxHeight)
fun Constraints.constrain(size: IntSize) = IntSize(constrainWidth(size.width), constrainHeight(size.height))
fun Constraints.offset(horizontal: Int = 0, vertical: Int = 0) = Constraints(
    (minWidth + horizontal).coerceAtLeast(0),
    if (maxWidth == Constraints.Infinity) maxWidth else (maxWidth + horizontal).coerceAtLeast(0),
    (minHeight + vertical).coerceAtLeast(0),
    if (maxHeight == Constraints.Infinity) maxHeight else (maxHeight + vertical).coerceAtLeast(0),
)
