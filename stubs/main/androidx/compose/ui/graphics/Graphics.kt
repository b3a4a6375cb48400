// Stand-in for Compose UI's graphics types (Compose for Android is not served): shapes, brushes, paths,
// paints, bitmaps and the canvas, kept as values. Paths and paints wrap Android's own; nothing is drawn
// by the stand-in itself.
@file:JvmName("GraphicsKt")

package androidx.compose.ui.graphics

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

sealed class Outline {
    abstract val bounds: Rect

    class Rectangle(val rect: Rect) : Outline() {
        override val bounds: Rect get() = rect
    }

    class Rounded(val roundRect: RoundRect) : Outline() {
        override val bounds: Rect get() = Rect(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom)
    }

    class Generic(val path: Path) : Outline() {
        override val bounds: Rect get() = path.getBounds()
    }
}

@Stable
interface Shape {
    fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline
}

val RectangleShape: Shape = object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        Outline.Rectangle(Rect(Offset.Zero, size))

    override fun toString() = "RectangleShape"
}

class GenericShape(private val builder: Path.(size: Size, layoutDirection: LayoutDirection) -> Unit) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Generic(Path().apply { builder(size, layoutDirection) })
}

@Immutable
sealed class Brush {
    open val intrinsicSize: Size = Size.Unspecified

    companion object {
        /**
         * Each gradient factory keeps only the colours. It drops start, end, centre, radius, tile
         * mode and the positions of colour stops, so linear, horizontal, vertical, radial and
         * sweep gradients all become the same GradientBrush. Compose's factories build distinct
         * brushes that honour these arguments.
         */
        fun linearGradient(colors: List<Color>, start: Offset = Offset.Zero, end: Offset = Offset.Infinite, tileMode: TileMode = TileMode.Clamp): Brush =
            GradientBrush(colors)
        fun linearGradient(vararg colorStops: Pair<Float, Color>, start: Offset = Offset.Zero, end: Offset = Offset.Infinite, tileMode: TileMode = TileMode.Clamp): Brush =
            GradientBrush(colorStops.map { it.second })
        fun horizontalGradient(colors: List<Color>, startX: Float = 0f, endX: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            GradientBrush(colors)
        fun horizontalGradient(vararg colorStops: Pair<Float, Color>, startX: Float = 0f, endX: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            GradientBrush(colorStops.map { it.second })
        fun verticalGradient(colors: List<Color>, startY: Float = 0f, endY: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            GradientBrush(colors)
        fun verticalGradient(vararg colorStops: Pair<Float, Color>, startY: Float = 0f, endY: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            GradientBrush(colorStops.map { it.second })
        fun radialGradient(colors: List<Color>, center: Offset = Offset.Unspecified, radius: Float = Float.POSITIVE_INFINITY, tileMode: TileMode = TileMode.Clamp): Brush =
            GradientBrush(colors)
        fun sweepGradient(colors: List<Color>, center: Offset = Offset.Unspecified): Brush = GradientBrush(colors)
    }
}

@Immutable
class SolidColor(val value: Color) : Brush() {
    override fun equals(other: Any?) = other is SolidColor && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "SolidColor(value=$value)"
}

abstract class ShaderBrush : Brush() {
    abstract fun createShader(size: Size): Shader
}

typealias Shader = android.graphics.Shader

/** A gradient keeps its colours; the stand-in makes no shader of its own. */
@Immutable
class GradientBrush internal constructor(val colors: List<Color>) : ShaderBrush() {
    /**
     * The shader always runs diagonally from (0,0) to the far corner of size, spreads the colours
     * evenly and clamps, whatever the brush was made with. For a size of 100 by 50, it runs from
     * (0,0) to (100,50). Android's LinearGradient throws if fewer than two colours are given.
     */
    override fun createShader(size: Size): Shader = android.graphics.LinearGradient(
        0f, 0f, size.width, size.height, colors.map { it.toArgb() }.toIntArray(), null, android.graphics.Shader.TileMode.CLAMP,
    )

    override fun equals(other: Any?) = other is GradientBrush && other.colors == colors
    override fun hashCode() = colors.hashCode()
}

enum class TileMode { Clamp, Repeated, Mirror, Decal }

enum class StrokeCap { Butt, Round, Square }

enum class StrokeJoin { Miter, Round, Bevel }

enum class PaintingStyle { Fill, Stroke }

enum class BlendMode { Clear, Src, Dst, SrcOver, DstOver, SrcIn, DstIn, SrcOut, DstOut, SrcAtop, DstAtop, Xor, Plus, Modulate, Screen, Overlay, Darken, Lighten, Multiply }

enum class FilterQuality { None, Low, Medium, High }

enum class ClipOp { Difference, Intersect }

enum class PathFillType { NonZero, EvenOdd }

enum class PathOperation { Difference, Intersect, Union, Xor, ReverseDifference }

@Immutable
class ColorFilter internal constructor(val color: Color?, val blendMode: BlendMode?, val matrix: ColorMatrix?) {
    companion object {
        fun tint(color: Color, blendMode: BlendMode = BlendMode.SrcIn) = ColorFilter(color, blendMode, null)
        fun colorMatrix(colorMatrix: ColorMatrix) = ColorFilter(null, null, colorMatrix)
        /**
         * The add colour is dropped and only multiply is kept, with Modulate, whereas Compose
         * makes a lighting filter from both colours.
         */
        fun lighting(multiply: Color, add: Color) = ColorFilter(multiply, BlendMode.Modulate, null)
    }
}

class ColorMatrix(val values: FloatArray = floatArrayOf(1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f)) {
    fun setToSaturation(sat: Float) {
        android.graphics.ColorMatrix().apply { setSaturation(sat) }.array.copyInto(values)
    }
}

class PathEffect internal constructor(val intervals: FloatArray?, val phase: Float) {
    companion object {
        fun dashPathEffect(intervals: FloatArray, phase: Float = 0f) = PathEffect(intervals, phase)
        fun cornerPathEffect(radius: Float) = PathEffect(null, radius)
    }
}

/** A path: Compose's calls on Android's Path. */
class Path internal constructor(val internalPath: android.graphics.Path) {
    var fillType: PathFillType
        get() = if (internalPath.fillType == android.graphics.Path.FillType.EVEN_ODD) PathFillType.EvenOdd else PathFillType.NonZero
        set(value) {
            internalPath.fillType = if (value == PathFillType.EvenOdd) android.graphics.Path.FillType.EVEN_ODD else android.graphics.Path.FillType.WINDING
        }
    val isEmpty: Boolean get() = internalPath.isEmpty

    fun moveTo(x: Float, y: Float) = internalPath.moveTo(x, y)
    fun relativeMoveTo(dx: Float, dy: Float) = internalPath.rMoveTo(dx, dy)
    fun lineTo(x: Float, y: Float) = internalPath.lineTo(x, y)
    /** moveTo and lineTo under their obfuscated names. */
    fun f(x: Float, y: Float) = moveTo(x, y)
    fun e(x: Float, y: Float) = lineTo(x, y)
    fun relativeLineTo(dx: Float, dy: Float) = internalPath.rLineTo(dx, dy)
    fun quadraticBezierTo(x1: Float, y1: Float, x2: Float, y2: Float) = internalPath.quadTo(x1, y1, x2, y2)
    fun quadraticTo(x1: Float, y1: Float, x2: Float, y2: Float) = internalPath.quadTo(x1, y1, x2, y2)
    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = internalPath.cubicTo(x1, y1, x2, y2, x3, y3)
    fun arcTo(rect: Rect, startAngleDegrees: Float, sweepAngleDegrees: Float, forceMoveTo: Boolean) =
        internalPath.arcTo(rect.toAndroid(), startAngleDegrees, sweepAngleDegrees, forceMoveTo)
    fun addRect(rect: Rect) = internalPath.addRect(rect.toAndroid(), android.graphics.Path.Direction.CCW)
    fun addOval(oval: Rect) = internalPath.addOval(oval.toAndroid(), android.graphics.Path.Direction.CCW)
    fun addArc(oval: Rect, startAngleDegrees: Float, sweepAngleDegrees: Float) =
        internalPath.addArc(oval.toAndroid(), startAngleDegrees, sweepAngleDegrees)
    fun addRoundRect(roundRect: RoundRect) = internalPath.addRoundRect(
        android.graphics.RectF(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom),
        floatArrayOf(
            roundRect.topLeftCornerRadius.x, roundRect.topLeftCornerRadius.y,
            roundRect.topRightCornerRadius.x, roundRect.topRightCornerRadius.y,
            roundRect.bottomRightCornerRadius.x, roundRect.bottomRightCornerRadius.y,
            roundRect.bottomLeftCornerRadius.x, roundRect.bottomLeftCornerRadius.y,
        ),
        android.graphics.Path.Direction.CCW,
    )
    fun addPath(path: Path, offset: Offset = Offset.Zero) = internalPath.addPath(path.internalPath, offset.x, offset.y)
    fun close() = internalPath.close()
    fun reset() = internalPath.reset()
    fun rewind() = internalPath.rewind()
    fun translate(offset: Offset) = internalPath.offset(offset.x, offset.y)
    fun getBounds(): Rect {
        val r = android.graphics.RectF()
        @Suppress("DEPRECATION")
        internalPath.computeBounds(r, true)
        return Rect(r.left, r.top, r.right, r.bottom)
    }
    fun op(path1: Path, path2: Path, operation: PathOperation): Boolean = internalPath.op(
        path1.internalPath, path2.internalPath,
        when (operation) {
            PathOperation.Difference -> android.graphics.Path.Op.DIFFERENCE
            PathOperation.Intersect -> android.graphics.Path.Op.INTERSECT
            PathOperation.Union -> android.graphics.Path.Op.UNION
            PathOperation.Xor -> android.graphics.Path.Op.XOR
            PathOperation.ReverseDifference -> android.graphics.Path.Op.REVERSE_DIFFERENCE
        },
    )
}

fun Path(): Path = Path(android.graphics.Path())

fun android.graphics.Path.asComposePath(): Path = Path(this)
fun Path.asAndroidPath(): android.graphics.Path = internalPath

internal fun Rect.toAndroid() = android.graphics.RectF(left, top, right, bottom)
fun Rect.toAndroidRectF() = android.graphics.RectF(left, top, right, bottom)
fun Rect.toAndroidRect() = android.graphics.Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
fun android.graphics.Rect.toComposeRect() = Rect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

/** A paint: Compose's properties on Android's Paint. */
class Paint {
    private val internal = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
    var color: Color = Color.Black
        set(value) {
            field = value
            internal.color = value.toArgb()
        }
    // Alpha is written to the Android paint truncated, so 0.5 becomes 127 where Compose rounds it
    // to 128. The color field keeps its old alpha, whereas Compose's color reads back from the
    // paint and shows the new one.
    var alpha: Float
        get() = internal.alpha / 255f
        set(value) {
            internal.alpha = (value * 255f).toInt()
        }
    var style: PaintingStyle = PaintingStyle.Fill
        set(value) {
            field = value
            internal.style = if (value == PaintingStyle.Stroke) android.graphics.Paint.Style.STROKE else android.graphics.Paint.Style.FILL
        }
    var strokeWidth: Float
        get() = internal.strokeWidth
        set(value) {
            internal.strokeWidth = value
        }
    // This property and those from blendMode down are only stored and never reach the Android
    // paint. asFrameworkPaint therefore draws with Android's defaults and no filter, path effect
    // or shader, whereas Compose's Paint applies each of them.
    var strokeCap: StrokeCap = StrokeCap.Butt
    var strokeJoin: StrokeJoin = StrokeJoin.Miter
    var strokeMiterLimit: Float = 4f
    var isAntiAlias: Boolean
        get() = internal.isAntiAlias
        set(value) {
            internal.isAntiAlias = value
        }
    var blendMode: BlendMode = BlendMode.SrcOver
    var colorFilter: ColorFilter? = null
    var pathEffect: PathEffect? = null
    var shader: Shader? = null
    var filterQuality: FilterQuality = FilterQuality.Low

    fun asFrameworkPaint(): android.graphics.Paint = internal
}


/** An image: wraps an Android Bitmap. */
interface ImageBitmap {
    val width: Int
    val height: Int
    fun prepareToDraw() {}

    companion object
}

class AndroidImageBitmap(val bitmap: android.graphics.Bitmap) : ImageBitmap {
    override val width: Int get() = bitmap.width
    override val height: Int get() = bitmap.height
}

fun android.graphics.Bitmap.asImageBitmap(): ImageBitmap = AndroidImageBitmap(this)
/**
 * An ImageBitmap that is not an AndroidImageBitmap fails here with a ClassCastException, whereas
 * Compose throws UnsupportedOperationException.
 */
fun ImageBitmap.asAndroidBitmap(): android.graphics.Bitmap = (this as AndroidImageBitmap).bitmap
fun ImageBitmap(width: Int, height: Int): ImageBitmap =
    AndroidImageBitmap(android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888))

/** Compose's canvas over Android's. */
interface Canvas {
    val nativeCanvas: android.graphics.Canvas
    fun save() = nativeCanvas.save().let {}
    fun restore() = nativeCanvas.restore()
    fun translate(dx: Float, dy: Float) = nativeCanvas.translate(dx, dy)
    fun scale(sx: Float, sy: Float = sx) = nativeCanvas.scale(sx, sy)
    fun rotate(degrees: Float) = nativeCanvas.rotate(degrees)
    fun saveLayer(bounds: Rect, paint: Paint) = nativeCanvas.saveLayer(bounds.toAndroid(), paint.asFrameworkPaint()).let {}
    fun drawPath(path: Path, paint: Paint) = nativeCanvas.drawPath(path.internalPath, paint.asFrameworkPaint())
    fun drawRect(rect: Rect, paint: Paint) = nativeCanvas.drawRect(rect.toAndroid(), paint.asFrameworkPaint())
    fun drawCircle(center: Offset, radius: Float, paint: Paint) = nativeCanvas.drawCircle(center.x, center.y, radius, paint.asFrameworkPaint())
    fun drawLine(p1: Offset, p2: Offset, paint: Paint) = nativeCanvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint.asFrameworkPaint())
}

fun Canvas(c: android.graphics.Canvas): Canvas = object : Canvas {
    override val nativeCanvas: android.graphics.Canvas = c
}

fun Canvas(image: ImageBitmap): Canvas = Canvas(android.graphics.Canvas(image.asAndroidBitmap()))

inline fun Canvas.withSaveLayer(bounds: Rect, paint: Paint, block: () -> Unit) {
    saveLayer(bounds, paint)
    try {
        block()
    } finally {
        restore()
    }
}

inline fun Canvas.withSave(block: () -> Unit) {
    save()
    try {
        block()
    } finally {
        restore()
    }
}

val Canvas.nativeCanvas: android.graphics.Canvas get() = this.nativeCanvas

fun Matrix(): Matrix = Matrix(FloatArray(16).also { it[0] = 1f; it[5] = 1f; it[10] = 1f; it[15] = 1f })

@JvmInline
value class Matrix(val values: FloatArray)

enum class ImageBitmapConfig { Argb8888, Alpha8, Rgb565, F16, Gpu }

@JvmInline
value class CompositingStrategy internal constructor(val value: Int) {
    companion object {
        val Auto = CompositingStrategy(0)
        val Offscreen = CompositingStrategy(1)
        val ModulateAlpha = CompositingStrategy(2)
    }
}

/** The transformations that graphicsLayer records. */
interface GraphicsLayerScope : Density {
    var scaleX: Float
    var scaleY: Float
    var alpha: Float
    var translationX: Float
    var translationY: Float
    var shadowElevation: Float
    var rotationX: Float
    var rotationY: Float
    var rotationZ: Float
    var cameraDistance: Float
    var transformOrigin: TransformOrigin
    var shape: Shape
    var clip: Boolean
    var compositingStrategy: CompositingStrategy
    var renderEffect: RenderEffect?
    val size: Size get() = Size.Unspecified
}

class RenderEffect

@Immutable
data class TransformOrigin(val pivotFractionX: Float, val pivotFractionY: Float) {
    companion object {
        val Center = TransformOrigin(0.5f, 0.5f)
    }
}

class ReusableGraphicsLayerScope(override val density: Float = 1f, override val fontScale: Float = 1f) : GraphicsLayerScope {
    override var scaleX = 1f
    override var scaleY = 1f
    override var alpha = 1f
    override var translationX = 0f
    override var translationY = 0f
    override var shadowElevation = 0f
    override var rotationX = 0f
    override var rotationY = 0f
    override var rotationZ = 0f
    override var cameraDistance = 8f
    override var transformOrigin = TransformOrigin.Center
    override var shape: Shape = RectangleShape
    override var clip = false
    override var compositingStrategy = CompositingStrategy.Auto
    override var renderEffect: RenderEffect? = null
}

@Immutable
data class Shadow(val color: Color = Color(0xFF000000), val offset: Offset = Offset.Zero, val blurRadius: Float = 0f) {
    companion object {
        val None = Shadow()
    }
}

const val DefaultAlpha: Float = 1.0f
