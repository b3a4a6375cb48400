/*
 * Holds the attributes of one styled text span and defines how two spans compare, hash, print and
 * merge. The secondary constructors turn a raw Long color into a color style, and the mask
 * constructor first resets chosen arguments to their unspecified or null defaults before passing
 * them on. Equality is split in two. contentEquals covers size, font, spacing, shift, transform,
 * locale and background, equalsStyle covers color, decoration, shadow and draw style, and equals
 * requires both. The platformStyle argument is accepted but not kept, so hashCode and toString put
 * zero and null in its place.
 */
package app.text.style

import drawing.DrawStyle
import fonts.FontFamily
import fonts.FontStyle
import fonts.FontSynthesis
import fonts.FontWeight
import graphics.Color2
import graphics.Shadow
import hash.HashSeeds
import intl.LocaleList
import textstyle.BaselineShift
import textstyle.ColorStyle
import textstyle.SolidColorStyle
import textstyle.TextDecoration
import textstyle.TextGeometricTransform
import textstyle.UnspecifiedColorStyle
import app.units.TextUnit
import util.HashCombiner

/**
 * fontSize, letterSpacing and background are Long-encoded values, so they are compared through
 * TextUnit.isEqual and Color2.isEqual and hashed through HashCombiner, not by object equality. For
 * example, passing mask 0x3 resets color to Color2.UNSPECIFIED and fontSize to
 * TextUnit.UNSPECIFIED, keeps every other argument, and then passes the result through the Long
 * color constructor.
 */
class SpanStyle(
    @JvmField val color: ColorStyle,
    @JvmField val fontSize: Long,
    @JvmField val fontWeight: FontWeight?,
    @JvmField val fontStyle: FontStyle?,
    @JvmField val fontSynthesis: FontSynthesis?,
    @JvmField val fontFamily: FontFamily?,
    @JvmField val fontFeatureSettings: String?,
    @JvmField val letterSpacing: Long,
    @JvmField val baselineShift: BaselineShift?,
    @JvmField val textGeometricTransform: TextGeometricTransform?,
    @JvmField val localeList: LocaleList?,
    @JvmField val background: Long,
    @JvmField val textDecoration: TextDecoration?,
    @JvmField val shadow: Shadow?,
    platformStyle: PlatformStyle?,
    @JvmField val drawStyle: DrawStyle?
) : StyleAnnotation {

    // A color value of 16L selects the unspecified color style.
    constructor(
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: FontStyle?,
        fontSynthesis: FontSynthesis?,
        fontFamily: FontFamily?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: BaselineShift?,
        textGeometricTransform: TextGeometricTransform?,
        localeList: LocaleList?,
        background: Long,
        textDecoration: TextDecoration?,
        shadow: Shadow?,
        platformStyle: PlatformStyle?
    ) : this(
        if (color != 16L) SolidColorStyle(color) else UnspecifiedColorStyle.INSTANCE,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        platformStyle,
        null
    )

    // Each set bit of mask replaces the matching argument with its default.
    constructor(
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: FontStyle?,
        fontSynthesis: FontSynthesis?,
        fontFamily: FontFamily?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: BaselineShift?,
        textGeometricTransform: TextGeometricTransform?,
        localeList: LocaleList?,
        background: Long,
        textDecoration: TextDecoration?,
        shadow: Shadow?,
        mask: Int
    ) : this(
        if ((mask and 1) != 0) Color2.UNSPECIFIED else color,
        if ((mask and 2) != 0) TextUnit.UNSPECIFIED else fontSize,
        if ((mask and 4) != 0) null else fontWeight,
        if ((mask and 8) != 0) null else fontStyle,
        if ((mask and 0x10) != 0) null else fontSynthesis,
        if ((mask and 0x20) != 0) null else fontFamily,
        if ((mask and 0x40) != 0) null else fontFeatureSettings,
        if ((mask and 0x80) != 0) TextUnit.UNSPECIFIED else letterSpacing,
        if ((mask and 0x100) != 0) null else baselineShift,
        if ((mask and 0x200) != 0) null else textGeometricTransform,
        if ((mask and 0x400) != 0) null else localeList,
        if ((mask and 0x800) != 0) Color2.UNSPECIFIED else background,
        if ((mask and 0x1000) != 0) null else textDecoration,
        if ((mask and 0x2000) != 0) null else shadow,
        null
    )

    /**
     * Compares the layout-related fields one at a time and returns false at the first mismatch;
     * comparing an instance with itself returns true at once. Color, decoration, shadow and draw
     * style are left to equalsStyle.
     */
    fun contentEquals(spanStyle: SpanStyle): Boolean {
        if (this === spanStyle) {
            return true
        }
        val otherFontSize = spanStyle.fontSize
        if (!TextUnit.isEqual(fontSize, otherFontSize)) {
            return false
        }
        if (fontWeight != spanStyle.fontWeight) {
            return false
        }
        if (fontStyle != spanStyle.fontStyle) {
            return false
        }
        if (fontSynthesis != spanStyle.fontSynthesis) {
            return false
        }
        if (fontFamily != spanStyle.fontFamily) {
            return false
        }
        if (fontFeatureSettings != spanStyle.fontFeatureSettings) {
            return false
        }
        if (!TextUnit.isEqual(letterSpacing, spanStyle.letterSpacing)) {
            return false
        }
        if (baselineShift != spanStyle.baselineShift) {
            return false
        }
        if (textGeometricTransform != spanStyle.textGeometricTransform) {
            return false
        }
        if (localeList != spanStyle.localeList) {
            return false
        }
        if (!Color2.isEqual(background, spanStyle.background)) {
            return false
        }
        if (null as Any? != null) {
            return false
        }
        return true
    }

    /**
     * Compares the paint-related fields that contentEquals skips; unlike contentEquals, it has no
     * same-instance shortcut.
     */
    fun equalsStyle(spanStyle: SpanStyle): Boolean {
        val otherColor = spanStyle.color
        if (color != otherColor) {
            return false
        }
        if (textDecoration != spanStyle.textDecoration) {
            return false
        }
        if (shadow != spanStyle.shadow) {
            return false
        }
        if (drawStyle != spanStyle.drawStyle) {
            return false
        }
        return true
    }

    fun merge(spanStyle: SpanStyle?): SpanStyle {
        // A null argument returns this same instance, so merging with nothing creates no new
        // style.
        if (spanStyle == null) {
            return this
        }
        val otherColor = spanStyle.color
        // Splits the other span's color style into its color, brush and alpha parts and passes
        // every field of the other span, with this span as the base. SpanStyleMerging.merge
        // decides which value wins for each field, and the platform style slot is passed as null.
        val colorValue = otherColor.color
        val brush = otherColor.brush
        val alpha = otherColor.alpha
        val decoration = spanStyle.textDecoration
        val otherShadow = spanStyle.shadow
        return SpanStyleMerging.merge(
            this, colorValue, brush, alpha, spanStyle.fontSize, spanStyle.fontWeight, spanStyle.fontStyle,
            spanStyle.fontSynthesis, spanStyle.fontFamily, spanStyle.fontFeatureSettings, spanStyle.letterSpacing,
            spanStyle.baselineShift, spanStyle.textGeometricTransform, spanStyle.localeList, spanStyle.background,
            decoration, otherShadow, null, spanStyle.drawStyle
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SpanStyle) {
            return false
        }
        val spanStyle = other
        // Both halves must agree, so two spans are equal only when every compared field matches.
        return contentEquals(spanStyle) && equalsStyle(spanStyle)
    }

    override fun hashCode(): Int {
        val colorStyle = color
        val colorValue = colorStyle.color
        // Unused reads of static fields.
        val colorHash = Color2.DEFAULT_HASH
        val seed = HashSeeds.SEED
        // Each field's hash is added to the running total, which is then multiplied by 31. Null
        // fields add 0, and the order of the fields changes the result.
        val i1 = colorValue.hashCode() * 31
        val brush = colorStyle.brush
        val emptyHash = 0
        val i4 = (i1 + (brush?.hashCode() ?: 0)) * 31
        val i5 = (colorStyle.alpha.hashCode() + i4) * 31
        val unitTypes = TextUnit.TYPES
        // Long-encoded fields are folded in through HashCombiner.combine with the running value
        // and the factor 31, not through hashCode.
        val d = HashCombiner.combine(i5, 31, fontSize)
        val weight = fontWeight
        // Weight adds its numeric weight directly and decoration later adds its mask, in place of
        // an object hash.
        val i6 = (d + (if (weight != null) weight.weight else 0)) * 31
        val style = fontStyle
        val i7 = (i6 + (if (style != null) style.value.hashCode() else 0)) * 31
        val synthesis = fontSynthesis
        val i8 = (i7 + (if (synthesis != null) synthesis.value.hashCode() else 0)) * 31
        val family = fontFamily
        val i9 = (i8 + (family?.hashCode() ?: 0)) * 31
        val featureSettings = fontFeatureSettings
        val d2 = HashCombiner.combine((i9 + (featureSettings?.hashCode() ?: 0)) * 31, 31, letterSpacing)
        val shift = baselineShift
        val i11 = (d2 + (if (shift != null) shift.multiplier.hashCode() else 0)) * 31
        val transform = textGeometricTransform
        val i12 = (i11 + (transform?.hashCode() ?: 0)) * 31
        val locales = localeList
        val d3 = HashCombiner.combine((i12 + (if (locales != null) locales.locales.hashCode() else 0)) * 31, 31, background)
        val decoration = textDecoration
        val i13 = (d3 + (if (decoration != null) decoration.mask else 0)) * 31
        val textShadow = shadow
        // A constant zero term is folded in between shadow and drawStyle, in the slot of the
        // platform style that this class does not keep.
        val i14 = ((i13 + (textShadow?.hashCode() ?: 0)) * 31 + 0) * 31
        val style2 = drawStyle
        // A null drawStyle adds emptyHash, which is 0.
        return i14 + (style2?.hashCode() ?: emptyHash)
    }

    override fun toString(): String {
        // Color and unit values are rendered through Color2.asString and TextUnit.asString, so
        // they do not print as raw Long numbers.
        val builder = StringBuilder("SpanStyle(color=")
        val colorStyle = color
        builder.append(Color2.asString(colorStyle.color) as Any?)
        builder.append(", brush=")
        builder.append(colorStyle.brush as Any?)
        builder.append(", alpha=")
        builder.append(colorStyle.alpha)
        builder.append(", fontSize=")
        builder.append(TextUnit.asString(fontSize) as Any?)
        builder.append(", fontWeight=")
        builder.append(fontWeight as Any?)
        builder.append(", fontStyle=")
        builder.append(fontStyle as Any?)
        builder.append(", fontSynthesis=")
        builder.append(fontSynthesis as Any?)
        builder.append(", fontFamily=")
        builder.append(fontFamily as Any?)
        builder.append(", fontFeatureSettings=")
        builder.append(fontFeatureSettings)
        builder.append(", letterSpacing=")
        builder.append(TextUnit.asString(letterSpacing) as Any?)
        builder.append(", baselineShift=")
        builder.append(baselineShift as Any?)
        builder.append(", textGeometricTransform=")
        builder.append(textGeometricTransform as Any?)
        builder.append(", localeList=")
        builder.append(localeList as Any?)
        builder.append(", background=")
        // appendColor writes the background and also appends the ", textDecoration=" label, so the
        // chain below starts directly with the decoration value.
        HashCombiner.appendColor(background, ", textDecoration=", builder)
        // platformStyle always prints as null because the value is not stored.
        return builder.append(textDecoration as Any?).append(", shadow=").append(shadow as Any?)
            .append(", platformStyle=").append(null as Any?)
            .append(", drawStyle=").append(drawStyle as Any?).append(')').toString()
    }
}
