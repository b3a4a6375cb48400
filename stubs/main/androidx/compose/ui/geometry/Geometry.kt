// Stand-in for Compose UI's geometry (Compose for Android is not served): offsets, sizes, rectangles.
package androidx.compose.ui.geometry

import androidx.compose.runtime.Immutable
import kotlin.math.sqrt

@Immutable
data class Offset(val x: Float, val y: Float) {
    fun getDistance(): Float = sqrt(x * x + y * y)
    fun getDistanceSquared(): Float = x * x + y * y
    fun isValid(): Boolean = !x.isNaN() && !y.isNaN()
    operator fun plus(other: Offset) = Offset(x + other.x, y + other.y)
    operator fun minus(other: Offset) = Offset(x - other.x, y - other.y)
    operator fun unaryMinus() = Offset(-x, -y)
    operator fun times(operand: Float) = Offset(x * operand, y * operand)
    operator fun div(operand: Float) = Offset(x / operand, y / operand)

    companion object {
        val Zero = Offset(0f, 0f)
        val Infinite = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
        val Unspecified = Offset(Float.NaN, Float.NaN)
    }
}

val Offset.isSpecified: Boolean get() = !x.isNaN()
val Offset.isUnspecified: Boolean get() = x.isNaN()
fun lerp(start: Offset, stop: Offset, fraction: Float) =
    Offset(start.x + (stop.x - start.x) * fraction, start.y + (stop.y - start.y) * fraction)

@Immutable
data class Size(val width: Float, val height: Float) {
    // minDimension and maxDimension compare the signed sides here, while Compose compares their
    // absolute values, so a negative side gives a different answer.
    val minDimension: Float get() = minOf(width, height)
    val maxDimension: Float get() = maxOf(width, height)
    fun isEmpty(): Boolean = width <= 0f || height <= 0f
    operator fun times(operand: Float) = Size(width * operand, height * operand)
    operator fun div(operand: Float) = Size(width / operand, height / operand)

    companion object {
        val Zero = Size(0f, 0f)
        val Unspecified = Size(Float.NaN, Float.NaN)
    }
}

val Size.center: Offset get() = Offset(width / 2f, height / 2f)
val Size.isSpecified: Boolean get() = !width.isNaN()
fun Size.toRect(): Rect = Rect(Offset.Zero, this)

@Immutable
data class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    constructor(offset: Offset, size: Size) : this(offset.x, offset.y, offset.x + size.width, offset.y + size.height)
    constructor(topLeft: Offset, bottomRight: Offset) : this(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
    constructor(center: Offset, radius: Float) : this(center.x - radius, center.y - radius, center.x + radius, center.y + radius)

    val width: Float get() = right - left
    val height: Float get() = bottom - top
    val size: Size get() = Size(width, height)
    val topLeft: Offset get() = Offset(left, top)
    val topRight: Offset get() = Offset(right, top)
    val bottomLeft: Offset get() = Offset(left, bottom)
    val bottomRight: Offset get() = Offset(right, bottom)
    val center: Offset get() = Offset(left + width / 2f, top + height / 2f)
    val isEmpty: Boolean get() = left >= right || top >= bottom
    val minDimension: Float get() = minOf(width, height)
    val maxDimension: Float get() = maxOf(width, height)

    fun translate(offset: Offset) = Rect(left + offset.x, top + offset.y, right + offset.x, bottom + offset.y)
    fun translate(translateX: Float, translateY: Float) = Rect(left + translateX, top + translateY, right + translateX, bottom + translateY)
    fun inflate(delta: Float) = Rect(left - delta, top - delta, right + delta, bottom + delta)
    fun deflate(delta: Float) = inflate(-delta)
    fun intersect(other: Rect) = Rect(maxOf(left, other.left), maxOf(top, other.top), minOf(right, other.right), minOf(bottom, other.bottom))
    fun overlaps(other: Rect) = right > other.left && other.right > left && bottom > other.top && other.bottom > top
    operator fun contains(offset: Offset) = offset.x >= left && offset.x < right && offset.y >= top && offset.y < bottom

    companion object {
        val Zero = Rect(0f, 0f, 0f, 0f)
    }
}

@Immutable
data class CornerRadius(val x: Float, val y: Float = x) {
    companion object {
        val Zero = CornerRadius(0f, 0f)
    }
}

@Immutable
data class RoundRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeftCornerRadius: CornerRadius = CornerRadius.Zero,
    val topRightCornerRadius: CornerRadius = CornerRadius.Zero,
    val bottomRightCornerRadius: CornerRadius = CornerRadius.Zero,
    val bottomLeftCornerRadius: CornerRadius = CornerRadius.Zero,
) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top
}
