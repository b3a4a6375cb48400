/*
 * Turns word boxes into normalized four-corner polygons in the rotated frame and stores them in
 * PolygonState. It then runs the detection mapping and the polygon building concurrently. Frame
 * size, rotation, crop rect, facing and mirroring are read from Ref holders of the kind
 * collectCropBoundsCoroutine fills. An empty box list clears the state instead.
 */
package app.vin

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import androidx.compose.ui.geometry.Rect
import io.gallero.sdk.textpattern.WordBox
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.jvm.internal.Ref
import app.camera6.CameraFacing
import Eb.n_2
import zb.M_2

private suspend fun wordBoxesCoroutine(
    scope: CoroutineScope,
    width: Ref.IntRef,
    height: Ref.IntRef,
    state: PolygonState,
    mappedWordBoxes: List<WordBox>,
    rotation: Ref.IntRef,
    cropRect: Ref.ObjectRef<Rect>,
    side: Ref.ObjectRef<CameraFacing>,
    front: Ref.BooleanRef,
    mapping: (DetectionResult) -> DetectionResult,
    detection: DetectionResult,
    polygonHelper: PolygonViewHelper
) {
    // A zero width or height means no frame size is known yet, so nothing is computed and the
    // state is left untouched.
    if(width.element != 0 && height.element != 0) {
        // normalize the word box corners to the rotated frame size
        val polygons = mappedWordBoxes.map { wordBox ->
            val polygonPoints = wordBox.boundingRect.run {
                listOf(
                    // top left corner
                    Point(left, top),
                    // top right corner
                    Point(right, top),
                    // bottom right corner
                    Point(right, bottom),
                    // bottom left corner
                    Point(left, bottom),
                )
            }

            polygonPoints.mapIndexed { _, point ->
                val rotatedSize = RectF(0f, 0f, 0f, 0f)
                // mapRect returns the bounding box of the rotated frame rect, which gives the
                // frame size after rotation. For example, 1920x1080 at 90 degrees gives 1080 wide
                // by 1920 tall.
                val rotationMatrix = Matrix().apply {
                    setRotate((rotation.element).toFloat(), 0f, 0f)
                }
                rotationMatrix.mapRect(
                    rotatedSize,
                    RectF(0f, 0f, width.element.toFloat(), height.element.toFloat())
                )
                // The box corners are shifted by the crop rect's top-left before normalizing.
                val x1 = PolygonHelper.imageToNormalizedCoordinates(
                    point.x + cropRect.element.left,
                    rotatedSize.width()
                )
                val y1 = PolygonHelper.imageToNormalizedCoordinates(
                    point.y + cropRect.element.top,
                    rotatedSize.height()
                )
                val normalized = PointF(x1, y1)
                // Only frames from a front camera that are not already mirrored are flipped.
                // Scaling by -1 about x = 0.5 maps x to 1 - x, so 0.2 becomes 0.8, and y is
                // unchanged.
                if (side.element == CameraFacing.FRONT && !front.element) {
                    // mirror horizontally around the center
                    val mirrored = FloatArray(2)
                    Matrix().apply { setScale(-1f, 1f, 0.5f, 0.5f) }
                        .mapPoints(mirrored, floatArrayOf(normalized.x, normalized.y))
                    PointF(mirrored[0], mirrored[1])
                } else PointF(x1, y1)
            }
        }

        // This must be set before the concurrent steps, because polygonPointsCoroutine reads
        // state.points.
        state.points = polygons

        // With no boxes the mapping step is skipped, so state.detection keeps its previous value.
        if (polygons.isEmpty()) {
            state.loaded = false
            state.points = listOf()
            state.polygons = listOf()
            return
        }

        // The two steps write different fields of state. awaitAll suspends until both finish and
        // rethrows if either one fails.
        listOf(
            scope.async<Unit>(M_2.a) {
                applyMappingCoroutine(mapping, detection, state)
            },
            scope.async<Unit>(n_2.a) {
                polygonPointsCoroutine(state, polygonHelper)
            },
        ).awaitAll()
    }
}
