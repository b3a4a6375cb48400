// Stand-in for Compose UI's Color (Compose for Android is not served): an sRGB colour packed in a long
// (ARGB in the high 32 bits), the form that the code passes around.
@file:JvmName("ColorKt")

package androidx.compose.ui.graphics

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
@JvmInline
value class Color(val value: ULong) {
    val alpha: Float get() = ((value shr 56) and 0xffu).toFloat() / 255f
    val red: Float get() = ((value shr 48) and 0xffu).toFloat() / 255f
    val green: Float get() = ((value shr 40) and 0xffu).toFloat() / 255f
    val blue: Float get() = ((value shr 32) and 0xffu).toFloat() / 255f

    operator fun component1(): Float = red
    operator fun component2(): Float = green
    operator fun component3(): Float = blue
    operator fun component4(): Float = alpha

    @Stable
    fun copy(alpha: Float = this.alpha, red: Float = this.red, green: Float = this.green, blue: Float = this.blue): Color =
        Color(red, green, blue, alpha)

    override fun toString() = "Color(#%08X)".format(toArgb())

    companion object {
        val Black = Color(0xFF000000)
        val DarkGray = Color(0xFF444444)
        val Gray = Color(0xFF888888)
        val LightGray = Color(0xFFCCCCCC)
        val White = Color(0xFFFFFFFF)
        val Red = Color(0xFFFF0000)
        val Green = Color(0xFF00FF00)
        val Blue = Color(0xFF0000FF)
        val Yellow = Color(0xFFFFFF00)
        val Cyan = Color(0xFF00FFFF)
        val Magenta = Color(0xFFFF00FF)
        val Transparent = Color(0x00000000)

        /** Unspecified: no colour given; its bits differ from every ARGB colour. */
        val Unspecified = Color(0x10uL)

        // Android's HSVToColor clamps a hue, saturation or value that is out of range, whereas
        // Compose's hsv rejects it with an exception.
        @JvmStatic
        fun hsv(hue: Float, saturation: Float, value: Float, alpha: Float = 1f): Color {
            val argb = android.graphics.Color.HSVToColor((alpha * 255).toInt(), floatArrayOf(hue, saturation, value))
            return Color(argb)
        }
    }
}

@Stable
fun Color(color: Int): Color = Color((color.toULong() and 0xffffffffuL) shl 32)

@Stable
fun Color(color: Long): Color = Color((color.toULong() and 0xffffffffuL) shl 32)

@Stable
fun Color(red: Int, green: Int, blue: Int, alpha: Int = 0xFF): Color =
    Color(((alpha and 0xff) shl 24) or ((red and 0xff) shl 16) or ((green and 0xff) shl 8) or (blue and 0xff))

@Stable
fun Color(red: Float, green: Float, blue: Float, alpha: Float = 1f): Color = Color(
    red = (red.coerceIn(0f, 1f) * 255f + 0.5f).toInt(),
    green = (green.coerceIn(0f, 1f) * 255f + 0.5f).toInt(),
    blue = (blue.coerceIn(0f, 1f) * 255f + 0.5f).toInt(),
    alpha = (alpha.coerceIn(0f, 1f) * 255f + 0.5f).toInt(),
)

@Stable
fun Color.toArgb(): Int = (value shr 32).toLong().toInt()

/**
 * The weights are applied to the gamma-encoded components. Compose first linearises them with the
 * sRGB transfer function. For Gray, with components 0x88, this gives about 0.53 where Compose
 * gives about 0.25.
 */
@Stable
fun Color.luminance(): Float = 0.2126f * red + 0.7152f * green + 0.0722f * blue

@Stable
fun Color.compositeOver(background: Color): Color {
    val a = alpha + background.alpha * (1f - alpha)
    if (a == 0f) return Color.Transparent
    fun mix(fg: Float, bg: Float) = (fg * alpha + bg * background.alpha * (1f - alpha)) / a
    return Color(mix(red, background.red), mix(green, background.green), mix(blue, background.blue), a)
}

/**
 * This blends the sRGB components straight, whereas Compose interpolates in Oklab, so midway
 * colours differ.
 */
fun lerp(start: Color, stop: Color, fraction: Float): Color = Color(
    start.red + (stop.red - start.red) * fraction,
    start.green + (stop.green - start.green) * fraction,
    start.blue + (stop.blue - start.blue) * fraction,
    start.alpha + (stop.alpha - start.alpha) * fraction,
)

inline val Color.isSpecified: Boolean get() = value != Color.Unspecified.value
inline val Color.isUnspecified: Boolean get() = value == Color.Unspecified.value
inline fun Color.takeOrElse(block: () -> Color): Color = if (isSpecified) this else block()
