// Stand-in for Compose UI's fonts (Compose for Android is not served): font families name Android
// resources or system families; nothing is loaded.
package androidx.compose.ui.text.font

import androidx.compose.runtime.Immutable

@Immutable
class FontWeight(val weight: Int) : Comparable<FontWeight> {
    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)
    override fun equals(other: Any?) = other is FontWeight && other.weight == weight
    override fun hashCode() = weight
    override fun toString() = "FontWeight(weight=$weight)"

    companion object {
        val W100 = FontWeight(100)
        val W200 = FontWeight(200)
        val W300 = FontWeight(300)
        val W400 = FontWeight(400)
        val W500 = FontWeight(500)
        val W600 = FontWeight(600)
        val W700 = FontWeight(700)
        val W800 = FontWeight(800)
        val W900 = FontWeight(900)
        val Thin = W100
        val ExtraLight = W200
        val Light = W300
        val Normal = W400
        val Medium = W500
        val SemiBold = W600
        val Bold = W700
        val ExtraBold = W800
        val Black = W900
    }
}

@JvmInline
value class FontStyle(val value: Int) {
    companion object {
        val Normal = FontStyle(0)
        val Italic = FontStyle(1)
    }
}

open class FontFamily internal constructor(val name: String) {
    override fun toString() = "FontFamily($name)"

    companion object {
        val Default = FontFamily("Default")
        val SansSerif = FontFamily("SansSerif")
        val Serif = FontFamily("Serif")
        val Monospace = FontFamily("Monospace")
        val Cursive = FontFamily("Cursive")
    }
}

class FontListFontFamily internal constructor(val fonts: List<Font>) : FontFamily("FontList")

interface Font {
    val weight: FontWeight
    val style: FontStyle
}

class ResourceFont internal constructor(val resId: Int, override val weight: FontWeight, override val style: FontStyle) : Font

fun Font(resId: Int, weight: FontWeight = FontWeight.Normal, style: FontStyle = FontStyle.Normal): Font = ResourceFont(resId, weight, style)

fun FontFamily(vararg fonts: Font): FontFamily = FontListFontFamily(fonts.toList())

/**
 * The typeface is ignored here, and only a family named "Typeface" is returned, unlike Compose,
 * which wraps and uses the given typeface.
 */
fun FontFamily(typeface: android.graphics.Typeface): FontFamily = FontFamily("Typeface")
