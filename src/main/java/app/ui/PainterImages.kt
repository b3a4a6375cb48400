/*
 * Draws a painter as a childless layout whose content comes only from a paint modifier. The bitmap
 * variant turns its bitmap into a painter and forwards it with centre alignment, Fit scaling, full
 * opacity, no colour filter and no description.
 */
package app.ui

import S5.e0_2
import S5.x5_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/**
 * Image composables that draw a painter or a bitmap.
 */
object PainterImages {
    /**
     * The layout takes the minimum width and height of its incoming constraints and places
     * nothing. The caller's modifier plus the optional semantics is passed through e0_2.b before
     * the paint modifier is appended.
     */
    @Composable
    fun PainterImage(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: Alignment = Alignment.Center,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = 1.0f,
        colorFilter: ColorFilter? = null,
    ) {
        // A null description adds no semantics, so nothing about the image reaches accessibility
        // services. A non-null description is exposed together with the Image role.
        val containerModifier = if (contentDescription == null) {
            Modifier
        } else {
            Modifier.semantics {
                this.contentDescription = contentDescription
                role = Role.Image
            }
        }
        // Empty layout: the painter is drawn by the paint modifier
        Layout(
            modifier = e0_2.b(modifier.then(containerModifier))
                .paint(
                    painter,
                    alignment = alignment,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter,
                ),
            measurePolicy = { _, constraints ->
                layout(constraints.minWidth, constraints.minHeight) {}
            },
        )
    }


    @Composable
    fun ImageFromBitmap(bitmap: ImageBitmap, modifier: Modifier = Modifier.Companion) {
        // Remembered per bitmap instance, so recomposition reuses the painter and only a different
        // bitmap makes x5_2.a build a new one.
        val painter = remember(bitmap) { x5_2.a(bitmap, 1) }
        PainterImage(
            painter = painter,
            contentDescription = null,
            modifier = modifier,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
            alpha = 1.0f,
            colorFilter = null,
        )
    }

}
