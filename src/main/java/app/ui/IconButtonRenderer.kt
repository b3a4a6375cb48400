package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.camera.ui.IconTextRow
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.StyledText

/**
 * Renders nothing when visible is false. The default shape of 0 percent gives square corners.
 */
@Composable
fun Draw(
    modifier: Modifier,
    visible: Boolean,
    icon: IconStyle,
    iconImage: ImageBitmap,
    background: BackgroundStyle,
    text: StyledText,
    shape: RoundedCornerShape = RoundedCornerShape(0),
    spacingBetweenIconAndText: Int
) {
    if (visible) {
        // Padding comes before clip, so the 24 dp gap lies outside the clipped shape. Merged
        // semantics expose the icon and text as a single button.
        val buttonModifier = modifier
            .padding(top = 24.dp)
            .clip(shape)
            .semantics(mergeDescendants = true) { role = Role.Button }
        val fillColor = background.fillColor.colorOrPalette()
        // A border is only drawn for a positive width and a visible color
        val border = if (background.strokeWidth > 0.0 && !background.strokeColor.isTransparent()) {
            BorderStroke(background.strokeWidth.toFloat().dp, background.strokeColor.colorOrPalette())
        } else {
            null
        }
        Surface(
            modifier = buttonModifier,
            shape = shape,
            color = fillColor,
            border = border
        ) {
            IconTextRow(icon, iconImage, text, spacingBetweenIconAndText)
        }
    }
}
