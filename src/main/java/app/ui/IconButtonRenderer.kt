/*
 * Draws an optional button as a clipped Surface holding an icon-and-text row, with its fill and
 * border taken from a background style. IconButtonRenderer exposes it to callers that pass their
 * own composer: it packs the arguments into Args and calls the composable lambda draw as a plain
 * function with the composer and a changed flag of 0.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.camera.ui.IconTextRow
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.StyledText

/**
 * When visible is false nothing is emitted, so the button takes no space. The default
 * RoundedCornerShape(0) gives square corners.
 */
@Composable
fun Draw(
    modifier: Modifier,
    visible: Boolean,
    icon: IconStyle,
    iconImage: Painter,
    background: BackgroundStyle,
    text: StyledText,
    shape: Shape = RoundedCornerShape(0),
    spacingBetweenIconAndText: Int
) {
    if (visible) {
        // Padding comes before clip, so the 24 dp top gap lies outside the clipped shape.
        // mergeDescendants makes icon and text a single accessibility node with the Button role.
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
            // The IconTextRow result is cast to a (Composer, Int) function and called with the
            // current composer, so the row is composed inside this Surface.
            @Suppress("UNCHECKED_CAST")
            (IconTextRow(icon, iconImage, text, spacingBetweenIconAndText) as (Composer, Int) -> Unit)(currentComposer, 0)
        }
    }
}

/** Draw with the composer passed in (a null shape takes the default). */
object IconButtonRenderer {
    private class Args(
        val modifier: Modifier, val visible: Boolean, val icon: IconStyle, val painter: Painter,
        val background: BackgroundStyle, val text: StyledText, val shape: Shape?, val spacing: Int,
    )

    /**
     * A null shape calls Draw without it, so Draw's square-cornered default applies.
     */
    private val draw: @Composable (Args) -> Unit = { a ->
        if (a.shape == null) Draw(a.modifier, a.visible, a.icon, a.painter, a.background, a.text, spacingBetweenIconAndText = a.spacing)
        else Draw(a.modifier, a.visible, a.icon, a.painter, a.background, a.text, a.shape, a.spacing)
    }

    /**
     * modifier and painter are cast to Modifier and Painter, so an argument of another runtime
     * type throws ClassCastException. The changed flag passed on is always 0.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun show(
        modifier: n1.q_2, visible: Boolean, icon: IconStyle, painter: z1.c_2, background: BackgroundStyle, text: StyledText,
        shape: Shape?, spacing: Int, composer: androidx.compose.runtime.m_2, changed: Int,
    ) = (draw as (Args, Composer, Int) -> Unit)(
        Args(modifier as Modifier, visible, icon, painter as Painter, background, text, shape, spacing), composer, 0,
    )
}
