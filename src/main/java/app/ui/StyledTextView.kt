/*
 * Draws one label: the theme's label style, recoloured and shadowed from the StyledText through
 * withStyledText, over the BackgroundStyle's fill with 4dp rounded corners.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppTheme
import app.theme.withStyledText
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.StyledText

/** A configured text on its configured background; nothing while not visible or hidden. */
@Composable
fun StyledTextView(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    background: BackgroundStyle,
    text: StyledText,
) {
    if (!visible || !text.visible) return
    // The background comes before the padding, so the fill also covers the 8dp by 4dp inset around
    // the text; in the other order the inset would stay unfilled.
    Text(
        text = text.localizedText(),
        modifier = modifier.background(background.fillColor.colorOrPalette(), RoundedCornerShape(4.dp)).padding(8.dp, 4.dp),
        style = LocalAppTheme.current.typography.label.withStyledText(text),
    )
}
