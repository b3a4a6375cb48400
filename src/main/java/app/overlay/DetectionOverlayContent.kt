package app.overlay

import android.animation.ValueAnimator
import android.graphics.Matrix
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import app.camera6.CameraFrame
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlinx.coroutines.flow.Flow

@Composable
fun DetectionOverlayContent(
    mappingAnimator: ValueAnimator,

    // drawing states
    polygonViewHelper: PolygonViewHelper,
    overlayState: DetectionOverlayState, // current state of the overlay

    onPolygonViewShown: (PolygonStyle2) -> PolygonStyle2,
    onPolygonViewHidden: (PolygonStyle2) -> PolygonStyle2,

    disposableState: Flow<Pair<DocumentDetectionResult?, CameraFrame?>?>,
    // detectors
    detectors: List<OverlayPainter>,
    // style
    drawablePolygonStyle: PolygonStyle2,
    polygonStyleMapper: (PolygonStyle2) -> PolygonStyle2,
    // whether the animation is enabled
    animationEnabled: Boolean,
    canvasState: MutableState<Path>,
) = BoxWithConstraints {
    // setup polygon view helper
    val density = LocalDensity.current
    // The box size is converted to pixels and truncated. The helper's layout is reset at origin
    // 0,0 on every recomposition.
    val maxWidthPx = with(density) { maxWidth.toPx().toInt() }
    val maxHeightPx = with(density) { maxHeight.toPx().toInt() }

    polygonViewHelper.setLayout(0, 0, maxWidthPx, maxHeightPx)

    // The constant key runs this once per entry into composition. The DisposableEffect below
    // cancels the animator on exit.
    LaunchedEffect(true) {
        mappingAnimator.start()
    }

    // every detector renders its own content
    detectors.forEach {
        it.processFrames()
    }

    DisposableEffect(true) {
        onDispose {
            mappingAnimator.cancel()
        }
    }

    // mirrors horizontally around the center of the unit square
    val mappingMatrix = remember {
        // x becomes 1 - x and y is kept, so (0.2, 0.7) maps to (0.8, 0.7).
        Matrix().apply {
            setScale(-1.0f, 1.0f, 0.5f, 0.5f)
        }
    }
    // Remembered one-point x,y buffers are reused for every collected pair instead of being
    // reallocated.
    val mappingPolygonInput = remember { FloatArray(2) }
    val mappingPolygonOutput = remember { FloatArray(2) }

    // maps every incoming detection onto the screen
    LaunchedEffect("Processing") {
        // The constant key means this is never restarted, so it keeps the detectors, callbacks and
        // styles captured on first composition.
        disposableState.collect {
            handleDetectionPair(
                input = it,
                detectors = detectors,
                mappingPolygonOutput = mappingPolygonOutput,
                mappingMatrix = mappingMatrix,
                mappingPolygonInput = mappingPolygonInput,
                onPolygonViewShown = onPolygonViewShown,
                onPolygonViewHidden = onPolygonViewHidden,
                drawablePolygonStyle = drawablePolygonStyle,
                polygonStyleMapper = polygonStyleMapper,
                polygonViewHelper = polygonViewHelper,
                state = overlayState
            )
        }
    }

    // The paints are remembered so each draw reuses them.
    val paint = remember { Paint().apply { isAntiAlias = true } }
    val paint2 = remember { Paint().apply { isAntiAlias = true } }

    // With no key this is computed once: the first AutoSnapProgressLayer among the initial
    // detectors, or null.
    val highlighter = remember {
        detectors
            .filterIsInstance<AutoSnapProgressLayer>().firstOrNull()
    }

    Canvas(
        modifier = Modifier.fillMaxSize(),
        onDraw = { drawPolygon(canvasState, animationEnabled, detectors, overlayState, highlighter, paint, paint2) },
    )
}

/**
 * Draws the polygon path of canvasState while the overlay is enabled: filled (paint) and outlined
 * (paint2) in the highlight style once the detection counts as detected, otherwise in the main
 * style, then each detector's fill and stroke passes over the four corners. The auto-snap progress
 * layer draws only while detected.
 */
private fun DrawScope.drawPolygon(
    canvasState: MutableState<Path>,
    animationEnabled: Boolean,
    detectors: List<OverlayPainter>,
    overlayState: DetectionOverlayState,
    highlighter: AutoSnapProgressLayer?,
    paint: Paint,
    paint2: Paint,
) {
    val path = canvasState.value
    if (!animationEnabled || overlayState.sortedCornerPoints.isEmpty()) return
    val style = if (overlayState.detected) overlayState.highlightStyle else overlayState.style
    if (style.drawPolygon) {
        paint.style = PaintingStyle.Fill
        paint.color = Color(style.fillColor.toULong())
        drawContext.canvas.drawPath(path, paint)
        paint2.style = PaintingStyle.Stroke
        paint2.strokeWidth = style.strokeWidth
        paint2.color = Color(style.strokeColor.toULong())
        drawContext.canvas.drawPath(path, paint2)
    }
    detectors.forEach { detector ->
        if (detector !== highlighter || overlayState.detected) {
            with(detector) {
                drawFill(path, 0, overlayState.sortedCornerPoints.size)
                drawStroke(path, 0, overlayState.sortedCornerPoints.size)
            }
        }
    }
}
