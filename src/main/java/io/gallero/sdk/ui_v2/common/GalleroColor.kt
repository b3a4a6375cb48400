package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.parcelize.Parcelize
import theme.LocalColorResolver
import util.isArgbHex

/**
 * This class represents a color.
 */
@Parcelize
data class GalleroColor(
    var value: String
) : Parcelable {

    // cache of the resolved Compose color
    // don't include in data class equals/hashCode
    private var color: Color? = null

    // Hex: "#RRGGBB" or "#AARRGGBB"
    private val isColorHex: Boolean
        get() = value.startsWith("#") && (value.length == 7 || value.length == 9)

    // reference to a named palette color, e.g. "?sbColorPrimary"
    private val isReference: Boolean
        get() = value.startsWith("?")

    /**
     * For example, 0xFF336699 becomes "#FF336699". Negative ints format as eight hex digits, so
     * alpha is kept.
     */
    constructor(color: Int) : this(color.argbToHex())

    constructor(color: Color) : this(color.toArgb().argbToHex())

    /**
     * With isArgb = false, an ARGB-length hex is treated as RGBA and reordered to ARGB. Any other
     * string, including a reference, is stored unchanged.
     */
    constructor(color: String, isArgb: Boolean = true) : this(color.normalize(isArgb))

    @Composable
    @ReadOnlyComposable
    fun colorOrPalette(): Color = colorOrPalette(LocalColorResolver.current)

    /** colorOrPalette() with the composer passed in: the colour packed in a long. */
    fun colorOrPalette_WaAFU9c(composer: androidx.compose.runtime.Composer, changed: Int): Long =
        colorOrPalette(composer.consume(LocalColorResolver)).value.toLong()

    private fun colorOrPalette(colorResolver: theme.ColorResolver): Color {
        // Once resolved, a reference stays cached, so this instance keeps that color even if the
        // palette supplied later changes.
        return color // cache not-null
            ?: when {
                isColorHex -> Color(toAndroid()).also { color = it } // parsed from hex

                isReference -> { // color named in the palette
                    val colorRef = value
                    // Every "?" is stripped before lookup. The palette entry is resolved
                    // recursively, so it may itself be a reference.
                    colorResolver.palette.namedMap[colorRef.replace("?", "")]
                        ?.colorOrPalette(colorResolver)
                        ?.also { color = it }
                        ?: throw IllegalArgumentException("Unknown color name: $colorRef")
                }

                else -> throw IllegalArgumentException("Invalid color string: $value")
            }
    }

    @Composable
    fun isTransparent(): Boolean {
        val c = colorOrPalette()
        // Only exactly zero alpha counts; a nearly transparent color returns false.
        return c.alpha == 0f
    }

    // platform ARGB color int
    fun toAndroid(): Int {
        // A reference can only be converted after colorOrPalette has cached it. Otherwise it
        // throws. Malformed hex digits make parseColor throw IllegalArgumentException.
        return color // we take Compose color from cache, if available...
            ?.toArgb() // ...then we convert it to platform
            ?: when {
                isColorHex -> android.graphics.Color.parseColor(value) // convert to platform as is
                    // warning: we do not support references as platform color
                    .also { color = Color(it) }

                else -> throw IllegalArgumentException("Invalid color string: $value")
            }
    }

    fun toArgb(): String = value

    // if color is in ARGB, then convert to RGBA
    fun toJson(): String = toRgba()

    // converts an ARGB hex to RGBA; other values are returned unchanged
    fun toRgba(): String {
        // Only strings accepted by isArgbHex are reordered: "#44112233" becomes "#11223344".
        // "#RRGGBB" and references are returned unchanged.
        return if (isColorHex) argbToRgba(value) else value
    }

    companion object {
        private fun Int.argbToHex(): String = String.format("#%08X", this)

        private fun argbToRgba(color: String): String =
            if (color.isArgbHex()) "#" + color.substring(3) + color.substring(1, 3) else color

        /**
         * "#11223344" (RGBA) becomes "#44112233" (ARGB).
         */
        private fun rgbaToArgb(color: String): String =
            if (color.isArgbHex()) "#" + color.substring(7) + color.substring(1, 7) else color

        private fun String.normalize(isArgb: Boolean): String {
            return when {
                this.isArgbHex() && !isArgb -> rgbaToArgb(this) // RGBA input is stored as ARGB
                else -> this
            }
        }
    }
}
