package app.overlay

import android.graphics.Matrix
import androidx.compose.ui.geometry.Rect
import app.camera6.CameraFrame
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Derives the frame size and finder rect, then hands them to processDetectionResult with this
 * scope. A null detection result is passed through unchanged.
 */
internal suspend fun CoroutineScope.detectionResultUpdate(
    frame: CameraFrame,
    detectors: List<OverlayDetector>,
    state: DetectionOverlayState,
    detectionResult: DocumentDetectionResult?,
    mappingPolygonOutput: FloatArray,
    mappingMatrix: Matrix,
    mappingPolygonInput: FloatArray,
    onPolygonViewShown: (PolygonStyle) -> PolygonStyle,
    onPolygonViewHidden: (PolygonStyle) -> PolygonStyle,
    drawablePolygonStyle: PolygonStyle,
    polygonStyleMapper: (PolygonStyle) -> PolygonStyle,
    polygonViewHelper: PolygonViewHelper
) {
    // Declared before the finder rect is built and assigned exactly once below.
    val detectionFrameWidth: Int
    val detectionFrameHeight: Int
    // a missing finder rect is passed on as an empty rect
    val finderRect = Rect(
        frame.finderRect?.left?.toFloat() ?: 0f,
        frame.finderRect?.top?.toFloat() ?: 0f,
        frame.finderRect?.right?.toFloat() ?: 0f,
        frame.finderRect?.bottom?.toFloat() ?: 0f
    )

    // The raw frame size is used with no rotation applied. Orientation travels separately as
    // frameOrientation.
    detectionFrameWidth = frame.width
    detectionFrameHeight = frame.height

    processDetectionResult(
        scope = this,
        frameWidth = detectionFrameWidth,
        frameHeight = detectionFrameHeight,
        finderRect = finderRect,
        frameOrientation = frame.frameOrientation,
        detectors = detectors,
        state = state,
        detectionResult = detectionResult,
        cameraModule = frame.cameraModule,
        isReverseMirror = frame.analyzerFrameMirrored,
        mappingPolygonOutput = mappingPolygonOutput,
        mappingMatrix = mappingMatrix,
        mappingPolygonInput = mappingPolygonInput,
        onPolygonViewShown = onPolygonViewShown,
        onPolygonViewHidden = onPolygonViewHidden,
        drawablePolygonStyle = drawablePolygonStyle,
        polygonStyleMapper = polygonStyleMapper,
        viewHelper = polygonViewHelper
    )
}
