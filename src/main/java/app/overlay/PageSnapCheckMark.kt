/*
 * Draws a check-mark confirmation over the camera preview area, with its tinted box and icon both
 * scaled by one alpha state. processFrames copies the preview's camera bounds into bounds on
 * layout and starts a PolygonCollectRoutine effect for this instance. drawContent sizes its box
 * from those pixel bounds, converted to dp with the current density. The fade animators write
 * alpha, and drawContent reads it, so the check mark recomposes as the fade runs. The
 * OverlayPainter path, stroke and point-mapping methods do nothing here.
 */
package app.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.camera3.CameraLiveScannerKt.CAMERA_BOUNDS_KEY
import app.camera3.CameraLiveScannerKt.PreviewRectLocal
import app.camera5.SnapAnimation
import components.CheckmarkIcon
import io.gallero.sdk.ui_v2.document.configuration.PageSnapCheckMarkAnimation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Check-mark overlay that fades in, holds for 250 ms and fades out again.
 */
class PageSnapCheckMark(
    val coroutineScope: CoroutineScope,
    val config: PageSnapCheckMarkAnimation,
    val preview: StateFlow<SnapAnimation?>,
    val onPreviewEnded: () -> Unit
) : OverlayPainter {

    /**
     * PageSnapFadeIn and PageSnapFadeOut write this value from 0 to 1 and back. At 0 the tint is
     * fully transparent and the icon is left out.
     */
    val alpha: MutableState<Float> = mutableStateOf(0f)
    /**
     * Pixel values that drawContent turns into dp. It is a unit rect until processFrames sets it
     * from the camera bounds of the preview layout.
     */
    var bounds: Rect = Rect(0f, 0f, 1f, 1f)

    override fun DrawScope.drawFill(path: Path, paint: Int, style: Int) = Unit

    @Composable
    override fun drawContent() {
        Box(Modifier.fillMaxSize()) {
            val density = LocalDensity.current
            val overlayColor = config.overlayColor.colorOrPalette()
            // The tint keeps its configured alpha multiplied by the fade alpha, so a 0.6 tint at a
            // fade value of 0.5 draws at 0.3.
            Box(
                Modifier
                    .size(
                        with(density) { bounds.width.toDp() },
                        with(density) { bounds.height.toDp() }
                    )
                    .background(overlayColor.copy(alpha = overlayColor.alpha * alpha.value)),
                contentAlignment = Alignment.Center
            ) {
                // At alpha 0 the icon is not composed at all, rather than drawn transparent.
                if (alpha.value > 0f) {
                    CheckmarkIcon(
                        modifier = Modifier.size(100.dp),
                        ringWidth = 4.dp,
                        checkWidth = 4.dp,
                        ringColor = config.checkMarkBackgroundColor.colorOrPalette(),
                        fillColor = config.checkMarkBackgroundColor.colorOrPalette(),
                        checkColor = config.checkMarkColor.colorOrPalette()
                    )
                }
            }
        }
    }

    override fun DrawScope.drawStroke(path: Path, width: Int, style: Int) = Unit

    override fun mapPoints(points: FloatArray) = Unit

    @Composable
    override fun processFrames() {
        // The local is cast to a Map. A value of any other type throws ClassCastException here.
        val previewBounds = PreviewRectLocal.current as Map<*, *>
        // This invisible full-size box exists only for its placement callback. Each layout copies
        // the camera-bounds entry into bounds, and a missing entry keeps the previous rect.
        Box(
            Modifier
                .fillMaxSize()
                .onGloballyPositioned { (previewBounds[CAMERA_BOUNDS_KEY] as Rect?)?.let { bounds = it } }
        )
        // remember(this) keeps one routine per painter. The constant key stops the effect from
        // restarting on recomposition.
        LaunchedEffect("CheckMark", block = remember(this) { PolygonCollectRoutine(this, null) } as suspend CoroutineScope.() -> Unit)
    }
}
