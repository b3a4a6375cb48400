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
    // These are remembered without keys, so a new fontSize or text keeps the size already shrunk
    // to.
    var measuredFontSize by remember { mutableStateOf(fontSize) }
    var measuredLineHeight by remember { mutableStateOf(fontSize) }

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
                // Each overflowing layout shrinks the size by 10% and triggers another layout. For
                // example, 16sp with paddingOffset 8 steps 14.4, 12.96 and onward, and can end
                // near 7.65sp, just under the minimum.
                measuredFontSize = measuredFontSize * 0.9f
                if (adjustLineHeight) {
                    measuredLineHeight = measuredLineHeight * 0.9f
                }
            }
        },
        style = style,
    )
}
