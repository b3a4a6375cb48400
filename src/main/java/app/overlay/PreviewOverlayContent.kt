/*
 * A painter that draws nothing and ends the preview as soon as it enters composition.
 */
package app.overlay

import app.camera5.SnapAnimation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

class PreviewOverlayContent(
    val preview: kotlinx.coroutines.flow.StateFlow<SnapAnimation?>,
    val onPreviewEnded: () -> Unit
) : OverlayPainter {
    override fun DrawScope.drawFill(path: Path, x: Int, y: Int) {
    }
    
    override fun DrawScope.drawStroke(path: Path, x: Int, y: Int) {
    }
    
    override fun mapPoints(points: FloatArray) {
    }
    
    @Composable
    override fun drawContent() {
    }
    
    @Composable
    override fun processFrames() {
        // The Unit key fires the callback once per entry into composition, not for each snapshot.
        LaunchedEffect(Unit) {
            onPreviewEnded.invoke()
        }
    }
}
