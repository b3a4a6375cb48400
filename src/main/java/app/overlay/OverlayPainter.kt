package app.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws one polygon overlay in separate passes, plus composable content hooks.
 */
interface OverlayPainter {
    /**
     * Each draw pass covers pointsCount points beginning at startIndex.
     */
    fun DrawScope.drawFill(path: Path, startIndex: Int, pointsCount: Int)
    fun DrawScope.drawStroke(path: Path, startIndex: Int, pointsCount: Int)
    fun mapPoints(points: FloatArray)
    @Composable fun drawContent()
    @Composable fun processFrames()
}
