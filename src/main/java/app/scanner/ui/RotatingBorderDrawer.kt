/*
 * Draws an animated progress outline around a rectangle given in dp. Each call rebuilds the shared
 * path as that rectangle pushed out by half the stroke width on every side, so the stroke's inner
 * edge lies on the bounds. When drawProgress is set, the stroke goes into an offscreen layer and a
 * rotating sweep gradient is blended into it with SrcIn, so the gradient shows only where the
 * stroke is. When drawProgress is unset, the path is still rebuilt but nothing is drawn. The
 * rotation angle is read from progressState on each draw.
 */
package app.scanner.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.withSaveLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp

// Every kind draws the same border; kind only tells the call sites apart.
class RotatingBorderDrawer(
    val strokeWidth: Float,
    val bounds: DpRect,
    val color: Color,
    val path: Path,
    val drawProgress: Boolean,
    density: Density,
    val cornerRadius: Float,
    val progressState: State<Float>,
    val kind: Int
   ) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope){
            // The canvas size in pixels bounds the layer, and its width is the gradient circle's
            // radius.
            val width = size.width
            val height = size.height
            // strokeWidth and cornerRadius are dp values converted with the draw scope's density.
            // For example, 4 dp at density 2.5 gives 10 px, so each side moves out by 5 px.
            val strokeWidthPx = strokeWidth.dp.toPx()
            val halfStrokeWidth = strokeWidthPx / 2
            val top = bounds.top.toPx() - halfStrokeWidth
            val bottom = bounds.bottom.toPx() + halfStrokeWidth
            val left = bounds.left.toPx() - halfStrokeWidth
            val right = bounds.right.toPx() + halfStrokeWidth
            // The centre of the expanded rectangle serves as both the gradient's centre and the
            // rotation pivot, so the sweep spins about the rectangle's middle.
            val center = Offset((left + right) / 2f, (top + bottom) / 2f)
                // The sweep runs from transparent to color around the centre, so the stroke fades
                // in along the outline toward its brightest point.
                val largeCircleGradient = Brush.sweepGradient(
                    colors = listOf(Color.Transparent, color),
                    center = center
                )
            path.apply {
                // The path is passed in and reused, so it is reset first. Without the reset, each
                // draw would add another rectangle to it.
                reset()
                moveTo(left, top)                  // top-left
                lineTo(right, top)                 // top-right
                lineTo(right, bottom)              // bottom-right
                lineTo(left, bottom)               // bottom-left
                lineTo(left, top)                  // back to top-left
                close()
            }
            if (drawProgress) {
                // The layer spans the whole canvas, so SrcIn keeps the gradient only where this
                // layer's stroke was drawn, not over content beneath it.
                drawIntoCanvas { canvas ->
                    canvas.withSaveLayer(
                        Rect(
                            left = 0f,
                            top = 0f,
                            right = width,
                            bottom = height
                        ),
                        Paint()
                    ) {
                        val pathEffect = PathEffect.cornerPathEffect(cornerRadius.dp.toPx())
                        // Black only supplies the stroke's coverage; its colour is replaced by the
                        // gradient in the SrcIn step.
                        drawPath(
                            path = path,
                            color = Color.Black,
                            style = Stroke(
                                strokeWidthPx,
                                cap = StrokeCap.Round,
                                pathEffect =pathEffect
                            )
                        )
                        // A progress of 0.25 turns the gradient 90 degrees about the centre, and a
                        // progress of 1 makes a full turn.
                        rotate(degrees = progressState.value * 360, pivot = center) {
                            // The circle is filled with the gradient, and only the parts that
                            // overlap the stroke remain visible.
                            drawCircle(brush =largeCircleGradient, radius = width, center = center, blendMode = BlendMode.SrcIn)
                        }
                    }
                }
            }
        }
    }
}
