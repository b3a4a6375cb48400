/*
 * Turns one camera frame into the inputs for an overlay update and hands them to
 * PageSnapComposables.processDetectionResult. The frame's size, finder rect, orientation, camera
 * module and mirroring flag go along with the detection result, painters, mapping buffers, style
 * callbacks and overlay state. The receiver CoroutineScope is passed along as initialValue.
 */
package app.overlay

import android.graphics.Matrix
import androidx.compose.ui.geometry.Rect
import app.camera6.CameraFrame
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.detectionResultUpdate(
    frame: CameraFrame,
    detectors: List<OverlayPainter>,
    state: DetectionOverlayState,
    detectionResult: DocumentDetectionResult?,
    mappingPolygonOutput: FloatArray,
    mappingMatrix: Matrix,
    mappingPolygonInput: FloatArray,
    onPolygonViewShown: (PolygonStyle2) -> PolygonStyle2,
    onPolygonViewHidden: (PolygonStyle2) -> PolygonStyle2,
    drawablePolygonStyle: PolygonStyle2,
    polygonStyleMapper: (PolygonStyle2) -> PolygonStyle2,
    polygonViewHelper: PolygonViewHelper
) {
    // These are declared without initializers and assigned exactly once below.
    val detectionFrameWidth: Int
    val detectionFrameHeight: Int
    // a missing finder rect is passed on as an empty rect
    val finderRect = Rect(
        frame.finderRect?.left?.toFloat() ?: 0f,
        frame.finderRect?.top?.toFloat() ?: 0f,
        frame.finderRect?.right?.toFloat() ?: 0f,
        frame.finderRect?.bottom?.toFloat() ?: 0f
    )

    // The frame size is taken as it is, with no rotation applied here; orientation is passed
    // separately as poseExtractor.
    detectionFrameWidth = frame.width
    detectionFrameHeight = frame.height

    // Arguments bind by name, so each value goes to the parameter written beside it: frame width
    // to sessionId, height to flowId, finder rect to rotation, and the mirroring flag to
    // isSubtreeChanged.
    PageSnapComposables.processDetectionResult(
        initialValue = this,
        sessionId = detectionFrameWidth,
        flowId = detectionFrameHeight,
        rotation = finderRect,
        poseExtractor = frame.frameOrientation,
        models = detectors,
        refWrapper = state,
        viewSize = detectionResult,
        componentTraceContext = frame.cameraModule,
        isSubtreeChanged = frame.analyzerFrameMirrored,
        measuredSize = mappingPolygonOutput,
        panValue = mappingMatrix,
        origin = mappingPolygonInput,
        userInitialValue = onPolygonViewShown,
        item = onPolygonViewHidden,
        initialSize = drawablePolygonStyle,
        componentModifier = polygonStyleMapper,
        edit = polygonViewHelper
    )
}
