/*
 * A TextPaint that remembers the last applied color, brush, draw style, shadow and decoration, so
 * each setter returns early on an equal value. Solid colors and shader brushes exclude each other:
 * setFillColor clears the cached shader state, and a ShaderBrush clears fillColor. The shader is
 * created in a lambda passed to y_2.o, kept in shaderState and rebuilt only when the brush or size
 * changes. A PaintHolder wrapping this paint is created on first use and shared by the color,
 * stroke and shader setters.
 */
package text.style

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.F_2
import androidx.compose.runtime.y_2
import graphics.Brush
import graphics.Color
import graphics.ColorUtils
import graphics.PaintHolder
import graphics.Shadow
import graphics.ShaderBrush
import graphics.SolidColor
import drawscope.DrawStyle
import drawscope.FillStyle
import drawscope.StrokeStyle
import typography.TextDecoration
import geometry.ColorSize
import util.ColorAlpha

// Packed size whose width and height are both NaN
private const val UNSPECIFIED_SIZE = 9205357640488583168L

/**
 * setFillColor ignores this packed value rather than applying it.
 */
private const val UNSPECIFIED_COLOR = 16L

class TextStylePaint(
    flags: Int
) : TextPaint(flags) {

    /**
     * Creates the holder once and reuses it on every later call.
     */
    fun getPaintDelegate(): PaintHolder {
        return paintDelegate ?: PaintHolder(this).also {
            paintDelegate = it
        }
    }

    /**
     * Starts at 0, so setColorValue(0) on a fresh paint does nothing.
     */
    private var colorValue: Int = 0

    fun setColorValue(value: Int) {
        if (value == colorValue) return
        getPaintDelegate().setColor(value)
        colorValue = value
    }

    private var shaderState: F_2<*>? = null
    private var brush: Brush? = null
    private var brushSize: ColorSize? = null

    /**
     * A null brush drops the cached brush, size and shader and removes the paint's shader.
     */
    fun setBrush(targetBrush: Brush?, size: Long, alpha: Float) {
        if (targetBrush == null) {
            shaderState = null
            brush = null
            brushSize = null
            setShader(null)
            return
        }

        when (targetBrush) {
            is SolidColor -> {
                // A solid brush folds alpha into its color and goes through setFillColor, which
                // also drops any shader.
                setFillColor(ColorAlpha.withAlpha(alpha, targetBrush.value))
            }
            is ShaderBrush -> {
                // The shader is rebuilt only when the brush or cached size differs, never for an
                // unspecified size; in that case the previously cached shader, possibly null, is
                // still applied.
                if (
                    (brush != targetBrush || brushSize?.let { ColorSize.isSame(it.packedValue, size) } != true) &&
                    size != UNSPECIFIED_SIZE
                ) {
                    brush = targetBrush
                    brushSize = ColorSize(size)
                    shaderState = y_2.o { targetBrush.createShader(size) }
                }

                val currentShader = shaderState?.value as Shader?
                getPaintDelegate().apply {
                    shader = currentShader
                    paint.shader = currentShader
                }
                // Clearing the cached color means a later setFillColor with the earlier color is
                // not skipped while this shader is active.
                fillColor = null
                ShaderHelper.applyAlpha(this, alpha)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private var fillColor: Color? = null
    fun setFillColor(value: Long) {
        val current = fillColor
        // An equal color returns early, and the unspecified color leaves the paint and any shader
        // untouched.
        if (current != null && Color.isSame(current.value, value)) return
        if (value == UNSPECIFIED_COLOR) return

        fillColor = Color(value)
        setColor(ColorUtils.toArgb(value))

        // reset shader
        shaderState = null
        brush = null
        brushSize = null
        setShader(null)
    }

    private var drawStyle: DrawStyle? = null
    fun setDrawStyle(value: DrawStyle?) {
        // Null is ignored, so the previous style stays in effect.
        if (value == null || drawStyle == value) return
        drawStyle = value

        when (value) {
            FillStyle.INSTANCE -> this.style = Paint.Style.FILL
            is StrokeStyle -> {
                getPaintDelegate().setStrokeStyle(1)
                getPaintDelegate().paint.strokeWidth = value.width
                getPaintDelegate().paint.strokeMiter = value.miter
                getPaintDelegate().setStrokeCap(value.cap)
                getPaintDelegate().setStrokeJoin(value.join)
                getPaintDelegate().setPathEffect(value.pathEffect)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private var shadow: Shadow? = null
    fun setShadow(value: Shadow?) {
        if (value == null || shadow == value) return
        shadow = value

        // Shadow.None removes the layer, and a later non-None shadow sets it again.
        if (value == Shadow.None) {
            clearShadowLayer()
            return
        }
        // Android's setShadowLayer removes the shadow when the radius is 0, so a zero blur is
        // replaced by Float.MIN_VALUE to keep a sharp shadow.
        val blurRadius = value.blurRadius
        // offset packs x in the high and y in the low 32 bits
        setShadowLayer(
            if (blurRadius == 0f) Float.MIN_VALUE else blurRadius,
            Float.fromBits((value.offset shr 32).toInt()),
            Float.fromBits((value.offset and 0xffffffffL).toInt()),
            ColorUtils.toArgb(value.color)
        )
    }

    private var textDecoration: TextDecoration? = null
    fun setTextDecoration(value: TextDecoration?) {
        if (value == null || textDecoration == value) return
        textDecoration = value

        // Bit 1 selects underline and bit 2 strike-through: mask 3 sets both, and mask 2 sets only
        // strike-through.
        val mask = value.mask
        isUnderlineText = (mask or 1) == mask
        isStrikeThruText = (mask or 2) == mask
    }

    /**
     * Null until getPaintDelegate first runs.
     */
    private var paintDelegate: PaintHolder? = null
}
