/*
 * Renders text in one style and shrinks its font until the text fits. The composable StyledText
 * keeps the current size in state. Each time layout reports overflow it cuts the size by 10%, and
 * the resulting recomposition lays the text out again, down to a floor of the style's size minus
 * paddingOffset. The second StyledText takes packed arguments and a default bit mask, turns them
 * into StyledTextArgs with null for each defaulted value, and then calls the composable through
 * styledText, which fills those nulls in.
 */
@file:JvmName("StyledTextKt")

package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Draws text that shrinks by steps of 10% while it overflows.
 */
@Composable
public fun StyledText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    paragraphAlign: TextAlign = TextAlign.Center,
    style: TextStyle,
    fontSize: TextUnit = style.fontSize,
    paddingOffset: Float = 8.0f,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    adjustLineHeight: Boolean = false,
    maxLines: Int = 1,
) {
    // These are keyed on text and fontSize, so a new fontSize or text starts again from the
    // caller's size.
    var measuredFontSize by remember(text, fontSize) { mutableStateOf(fontSize) }
    // The line height starts at the font size, not at style.lineHeight, and it only takes effect
    // when adjustLineHeight is set.
    var measuredLineHeight by remember(text, fontSize) { mutableStateOf(fontSize) }

    // Smallest size the text may shrink to: the style's font size reduced by paddingOffset
    val minFontSize = TextUnit(style.fontSize.value - paddingOffset, style.fontSize.type)

    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = measuredFontSize,
        fontStyle = style.fontStyle,
        fontWeight = style.fontWeight,
        fontFamily = style.fontFamily,
        textAlign = paragraphAlign,
        lineHeight = if (adjustLineHeight) measuredLineHeight else style.lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && measuredFontSize.value > minFontSize.value) {
                // Example: a style size of 20 sp with paddingOffset 8 gives a floor of 12 sp. The
                // size then runs 18, 16.2, 14.58, 13.12 and 11.81, and it stops there because
                // 11.81 is not above 12. Each change triggers another layout pass.
                measuredFontSize = measuredFontSize * 0.9f
                if (adjustLineHeight) {
                    // The line height shrinks in step with the font so the spacing stays
                    // proportional.
                    measuredLineHeight = measuredLineHeight * 0.9f
                }
            }
        },
        style = style,
    )
}

/** A TextUnit packed as compiled code passes it: the type in the high word (1 sp, 2 em), the value's bits in the low one. */
private fun unpackTextUnit(packed: Long): TextUnit {
    // The low 32 bits are read as the raw bits of a Float. For example, the bits of 14.0f with 1
    // in the high word give 14 sp.
    val value = java.lang.Float.intBitsToFloat(packed.toInt())
    // Any type code other than 1 or 2 gives Unspecified.
    return when ((packed ushr 32).toInt()) {
        1 -> TextUnit(value, androidx.compose.ui.unit.TextUnitType.Sp)
        2 -> TextUnit(value, androidx.compose.ui.unit.TextUnitType.Em)
        else -> TextUnit.Unspecified
    }
}

/**
 * Holds resolved arguments. A null field means "use the default", and styledText fills it in.
 */
private class StyledTextArgs(
    val modifier: Modifier, val text: String, val color: Color, val align: TextAlign, val style: TextStyle,
    val fontSize: TextUnit?, val paddingOffset: Float?, val overflow: TextOverflow?, val adjustLineHeight: Boolean, val maxLines: Int,
)

/**
 * A null fontSize becomes the style's size, a null paddingOffset becomes 8, and a null overflow
 * becomes Ellipsis.
 */
private val styledText: @Composable (StyledTextArgs) -> Unit = { a ->
    StyledText(
        a.modifier, a.text, a.color, a.align, a.style, a.fontSize ?: a.style.fontSize, a.paddingOffset ?: 8.0f,
        a.overflow ?: TextOverflow.Ellipsis, a.adjustLineHeight, a.maxLines,
    )
}

/** StyledText as its callers call it (colour and font size packed, defaults chosen by a bit mask). */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun StyledText(
    modifier: n1.q_2?, text: String, color: Long, paragraphAlign: Int, style: X1.N_2, fontSize: Long, paddingOffset: Float,
    overflow: Int, adjustLineHeight: Boolean, maxLines: Int, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
) {
    // Bit n of defaults being set means parameter n takes its default. For example, 0b1000 sets
    // bit 3, which makes the alignment Center.
    fun default(bit: Int) = defaults and (1 shl bit) != 0
    // The alignment indexes TextAlign.values() and falls back to Center when out of range.
    // Overflow 1, 2 and 3 map to Clip, Ellipsis and Visible, and any other value becomes Ellipsis
    // through the null default.
    val args = StyledTextArgs(
        if (default(0) || modifier == null) Modifier else modifier as Modifier,
        text,
        Color(color.toULong()),
        if (default(3)) TextAlign.Center else TextAlign.values().getOrElse(paragraphAlign) { TextAlign.Center },
        style as TextStyle,
        if (default(5)) null else unpackTextUnit(fontSize),
        if (default(6)) null else paddingOffset,
        if (default(7)) null else listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible).getOrNull(overflow - 1),
        !default(8) && adjustLineHeight,
        if (default(9)) 1 else maxLines,
    )
    (styledText as (StyledTextArgs, androidx.compose.runtime.Composer, Int) -> Unit)(args, composer, 0)
}
