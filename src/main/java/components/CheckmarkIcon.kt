/*
 * Draws a ring with a check mark on a canvas, all sized from the canvas.
 */
package components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/** A check mark in a ring: the ring in [ringColor] over [fillColor], the mark in [checkColor]. */
@Composable
fun CheckmarkIcon(modifier: Modifier, ringWidth: Dp, checkWidth: Dp, ringColor: Color, fillColor: Color, checkColor: Color) {
    Canvas(modifier) {
        val radius = size.minDimension / 2
        drawCircle(fillColor, radius)
        // A stroke is centred on its radius, so taking off half the ring width keeps the ring
        // inside the fill; for example, radius 24 px and width 4 px give a ring from 20 to 24 px.
        drawCircle(ringColor, radius - ringWidth.toPx() / 2, style = Stroke(ringWidth.toPx()))
        val check = Path().apply {
            moveTo(size.width * 0.28f, size.height * 0.52f)
            lineTo(size.width * 0.44f, size.height * 0.68f)
            lineTo(size.width * 0.74f, size.height * 0.36f)
        }
        drawPath(check, checkColor, style = Stroke(checkWidth.toPx()))
    }
}
