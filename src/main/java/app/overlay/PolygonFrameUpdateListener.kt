package app.overlay

import android.animation.ValueAnimator
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Path

/**
 * Runs on each frame of the overlay's animator: hands the polygon's points (x,y pairs in view
 * coordinates) to every model and publishes a new path through them, so the overlay canvas
 * redraws. The path is empty while no polygon is detected.
 */
class PolygonFrameUpdateListener(
    val models: List<OverlayPainter>,
    val pathState: MutableState<Path>,
    val overlayState: DetectionOverlayState,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val points = overlayState.initialPoints
        models.forEach { it.mapPoints(points) }
        pathState.value = Path().apply {
            if (overlayState.sortedCornerPoints.isNotEmpty()) {
                moveTo(points[0], points[1])
                for (i in 2 until points.size step 2) lineTo(points[i], points[i + 1])
                close()
            }
        }
    }
}
