package app.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * The auto-snap progress layer of the document polygon: it fills and outlines the detected polygon
 * in the style that styleProvider builds, while that style asks for the polygon to be drawn.
 */
class AutoSnapProgressLayer(
    @JvmField val styleProvider: (PolygonStyle2) -> PolygonStyle2,
    @JvmField val progressState: State<Dp>,
) : OverlayPainter {
    /**
     * Set from styleProvider for each detection result (StyleLoadRoutine).
     */
    @JvmField var style: PolygonStyle2 = styleProvider(PageSnapComposables.DEFAULT_STYLE)
    /**
     * Milliseconds the progress animation has run; reset when it is cancelled or ends past 950.
     */
    @JvmField var animationTime: Long = 0

    override fun DrawScope.drawFill(path: Path, startIndex: Int, pointsCount: Int) {
        if (style.drawPolygon) drawPath(path, Color(style.fillColor.toULong()))
    }

    override fun DrawScope.drawStroke(path: Path, startIndex: Int, pointsCount: Int) {
        if (style.drawPolygon) drawPath(path, Color(style.strokeColor.toULong()), style = Stroke(style.strokeWidth))
    }

    override fun mapPoints(points: FloatArray) = Unit

    @Composable
    override fun drawContent() = Unit

    @Composable
    override fun processFrames() = Unit
}
