/*
 * Takes one emission from the detection flow and drops it unless it carries a camera frame. It
 * then runs the overlay update for that emission on the Default dispatcher. The mapping buffers,
 * matrix, style callbacks, helper and overlay state are passed on unchanged to
 * detectionResultUpdate.
 */
package app.overlay

import android.graphics.Matrix
import app.camera6.CameraFrame
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleDetectionPair(
    input: Pair<DocumentDetectionResult?, CameraFrame?>?,
    detectors: List<OverlayPainter>,
    mappingPolygonOutput: FloatArray,
    mappingMatrix: Matrix,
    mappingPolygonInput: FloatArray,
    onPolygonViewShown: (PolygonStyle2) -> PolygonStyle2,
    onPolygonViewHidden: (PolygonStyle2) -> PolygonStyle2,
    drawablePolygonStyle: PolygonStyle2,
    polygonStyleMapper: (PolygonStyle2) -> PolygonStyle2,
    polygonViewHelper: PolygonViewHelper,
    state: DetectionOverlayState
) {
    if (input == null) return
    val (detectionResult, frame) = input
    // A pair whose detection result is null but whose frame is present still goes on, with the
    // null result forwarded.
    if (frame == null) return
    // withContext suspends until the update finishes, so a sequential collector handles emissions
    // one at a time and the shared FloatArrays are not used by two updates at once.
    withContext(Dispatchers.Default) {
        detectionResultUpdate(
            frame = frame,
            detectors = detectors,
            state = state,
            detectionResult = detectionResult,
            mappingPolygonOutput = mappingPolygonOutput,
            mappingMatrix = mappingMatrix,
            mappingPolygonInput = mappingPolygonInput,
            onPolygonViewShown = onPolygonViewShown,
            onPolygonViewHidden = onPolygonViewHidden,
            drawablePolygonStyle = drawablePolygonStyle,
            polygonStyleMapper = polygonStyleMapper,
            polygonViewHelper = polygonViewHelper
        )
    }
}
