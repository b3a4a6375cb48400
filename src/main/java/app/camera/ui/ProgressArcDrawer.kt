/*
 * Draws a circular progress indicator as a DrawScope callback. Each call reads the progress and
 * sweep states, so every frame uses their current values.
 */
package app.camera.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.min

/**
 * Draws the progress arc and, unless [hideTrack] is set, a filled circle inside it.
 */
class ProgressArcDrawer(
    private val strokeWidth: Float,
    private val padding: Float,
    private val color: Color,
    private val angleOffset: Float,
    private val progressState: State<Float>,
    private val spinning: Boolean,
    private val sweepState: State<Float>,
    private val hideTrack: Boolean,
    private val fixedSweep: Float,
    private val trackColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(p1: DrawScope) {
        val minSide = min(p1.size.width, p1.size.height)
        // The arc's box is inset by strokeWidth on the shorter side and centered, while padding
        // only shrinks the circle. For a 100×80 area with strokeWidth 4 and padding 2, the arc box
        // is 72×72 at (14, 4) and the circle radius is 34.
        val radius = min(p1.size.width, p1.size.height) / 2 - (padding + strokeWidth)
        val arcDiameter = (minSide / 2 - strokeWidth) * 2
        val scaledSize = Size(arcDiameter, arcDiameter)
        // Progress turns the start angle: 0.25 with angleOffset -90 starts at 0 degrees.
        val startAngle = (progressState.value * 360f) + angleOffset
        // While spinning, sweep values up to 1 grow the arc clockwise to 360 degrees. Above 1 the
        // sweep is negative: 1.5 gives -180 and 2 gives 0.
        val sweepAngle = if (spinning) {
            if (sweepState.value <= 1f) {
                360f * sweepState.value
            } else {
                -(1 - sweepState.value) * 360f - 360
            }
        } else {
            if (hideTrack) fixedSweep else 360.0f
        }
        val topLeft = Offset(
            (p1.size.width - scaledSize.width) / 2f,
            (p1.size.height - scaledSize.height) / 2f
        )
        p1.drawArc(
            color = color,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = topLeft,
            size = scaledSize,
            style = Stroke(width = strokeWidth)
        )
        // The circle is drawn after the arc, so it lies on top wherever they overlap.
        if (!hideTrack) {
            p1.drawCircle(
                color = trackColor,
                radius = radius,
                style = Fill
            )
        }
    }
}
