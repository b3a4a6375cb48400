package app.overlay

import android.graphics.PointF
import androidx.dynamicanimation.animation.SpringAnimation

/**
 * What the page polygon overlay knows of the last detection: whether it counts as detected, the
 * styles for both outcomes, the sorted corner points and their x,y arrays.
 */
class DetectionOverlayState(
    /**
     * Set by FirstStateSetter for each detection result.
     */
    @JvmField var style: PolygonStyle2
) {
    /**
     * Set by SecondStateSetter for each detection result.
     */
    @JvmField var highlightStyle: PolygonStyle2 = style
    /**
     * Set by DetectionStatusRoutine from the detection status.
     */
    @JvmField var detected: Boolean = false
    /**
     * The detected corners, clockwise; empty while nothing is detected.
     */
    @JvmField var sortedCornerPoints: List<PointF> = emptyList()
    /**
     * False until PolygonPointsUpdater has filled initialPoints once.
     */
    @JvmField var initialized: Boolean = false
    /**
     * The polygon as drawn, x,y pairs in view coordinates: filled directly on the first result,
     * then moved toward targetPoints by animators.
     */
    @JvmField val initialPoints: FloatArray = FloatArray(8)
    @JvmField val targetPoints: FloatArray = FloatArray(8)
    /**
     * One spring per coordinate of initialPoints.
     */
    @JvmField val animators: List<SpringAnimation> = List(8) { SpringAnimation(this, PointCoordinateProperty(it, 0)) }
}
