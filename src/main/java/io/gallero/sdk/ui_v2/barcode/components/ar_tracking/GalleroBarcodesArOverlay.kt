/*
 * Holds the composable entry point of the barcode AR overlay and the geometry and retention
 * helpers it relies on. The composable remembers a polygon helper and a path-to-element state. It
 * passes these, the element Ref and the caller's callbacks to ArTrackingOverlayContent, which runs
 * inside a full-size BoxWithConstraints. The helpers map a detected barcode's quad into normalized
 * coordinates, keep barcodes for a short timeout after their last detection, turn flat point
 * arrays into closed paths and drive each element's spring animators toward its polygon.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import app.camera6.CameraFacing
import app.ui.nowMillis
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlin.jvm.internal.Ref

/** Time in milliseconds a barcode is kept after the frame in which it was last detected. */
const val retainBarcodeTimeoutMs = 700L

@Composable
fun <T : Any> GalleroBarcodesArOverlay(
    barcodesFlow: kotlinx.coroutines.flow.Flow<*>,
    shouldHighlight: (BarcodeItem) -> Boolean,
    getData: suspend (BarcodeItem) -> T,
    view: @Composable (Path, BarcodeItem, T, Boolean) -> Unit,
    getPolygonStyle: (BarcodePolygonStyle, BarcodeItem) -> BarcodePolygonStyle,
    onClick: (BarcodeItem) -> Unit,
) {
    val polygonHelper = remember { PolygonViewHelper() }
    // Shared with the frame animator, which reads the current elements on every update
    val barcodesList = Ref.ObjectRef<List<BarcodeElement<T>>>()
    barcodesList.element = remember { emptyList() }
    // The keys are animated paths, so each published map pairs a drawable outline with the element
    // it belongs to.
    val animatedPolygonsMap = remember { mutableStateOf<Map<Path, BarcodeElement<T>>>(emptyMap()) }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val content = ArTrackingOverlayContent(
            polygonViewHelper = polygonHelper,
            barcodeElements = barcodesList,
            animatedPolygonsMap = animatedPolygonsMap,
            dataSource = barcodesFlow,
            shouldHighlight = shouldHighlight,
            getData = getData,
            getPolygonStyle = getPolygonStyle,
            onClick = onClick,
            view = view,
        )

        // The content is invoked with the BoxWithConstraints scope as its argument.
        content(this)
    }
}

/**
 * Converts the element's polygon into target coordinates and springs each animator toward the
 * coordinate at the same index, so animationPoints needs at least as many entries as there are
 * animators. On the first call, points is also filled from the polygon, so drawing starts at the
 * detected shape. Later calls leave points as they are.
 */
fun animateToPolygon(barcodeElement: BarcodeElement<*>, polygonHelper: PolygonViewHelper) {
    // The first time, the current points start at the polygon itself
    if (!barcodeElement.shouldDrawPolygon) {
        polygonHelper.polygonToPoints(barcodeElement.polygon, barcodeElement.points)
    }
    barcodeElement.shouldDrawPolygon = true
    polygonHelper.polygonToPoints(barcodeElement.polygon, barcodeElement.animationPoints)
    barcodeElement.animators.forEachIndexed { index, animator ->
        animator.animateToFinalPosition(barcodeElement.animationPoints[index])
    }
}

/**
 * Two items count as the same barcode when their globalIndex matches, whatever their other fields
 * hold. processNewFrame relies on this to replace older keys.
 */
internal fun compareBarcodeItems(key: BarcodeItem, item: BarcodeItem): Boolean {
    return key.globalIndex == item.globalIndex
}

/**
 * For each quad corner, rotates the frame rectangle by orientation to get the rotated width and
 * height. The corner is offset by the finder rect's left and top and normalized against that size
 * through PolygonHelper. For a front camera frame that is not mirrored yet, x is reflected around
 * 0.5. Example: orientation 90 with a 640 by 480 frame gives a rotated rect 480 wide and 640 tall,
 * and a normalized x of 0.2 becomes 0.8.
 */
internal fun mapBarcodePolygonToPointsArray(
    barcode: BarcodeItem,
    frameHeight: Int,
    frameWidth: Int,
    orientation: Int,
    finderRect: Rect,
    cameraModule: CameraFacing?,
    analyticFrameMirrored: Boolean,
): List<PointF> {
    return barcode.extendedQuad.mapIndexed { _, point: Point ->
        val rotatedFrame = RectF(0.0f, 0.0f, 0.0f, 0.0f)
        val matrix = Matrix()
        matrix.setRotate(orientation.toFloat(), 0.0f, 0.0f)
        matrix.mapRect(rotatedFrame, RectF(0.0f, 0.0f, frameWidth.toFloat(), frameHeight.toFloat()))
        val normalizedX = PolygonHelper.imageToNormalizedCoordinates(point.x + finderRect.left, rotatedFrame.width())
        val normalizedY = PolygonHelper.imageToNormalizedCoordinates(point.y + finderRect.top, rotatedFrame.height())
        val normalizedPoint = PointF(normalizedX, normalizedY)
        // Frames of the front camera that are not mirrored yet are flipped horizontally around the center
        if (cameraModule == CameraFacing.FRONT && !analyticFrameMirrored) {
            val mirrorMatrix = Matrix()
            mirrorMatrix.setScale(-1.0f, 1.0f, 0.5f, 0.5f)
            val mirrored = FloatArray(2)
            mirrorMatrix.mapPoints(mirrored, floatArrayOf(normalizedPoint.x, normalizedPoint.y))
            PointF(mirrored[0], mirrored[1])
        } else {
            PointF(normalizedX, normalizedY)
        }
    }
}

/**
 * Refreshes the retention map for one frame. Each detected barcode gets an expiry of now plus
 * retainBarcodeTimeoutMs, then every entry whose expiry has passed is dropped. Example: a barcode
 * seen at 1000 ms expires at 1700. If it is not seen again, it is removed on the first frame
 * processed after 1700, because the comparison is strict.
 */
internal fun processNewFrame(barcodes: List<BarcodeItem>, mapBarcodeValues: MutableMap<BarcodeItem, Long>) {
    val now = nowMillis()
    // Barcodes found again are added back below with a new timeout
    mapBarcodeValues.entries.removeAll { entry -> barcodes.any { compareBarcodeItems(entry.key, it) } }
    for (barcode in barcodes) {
        mapBarcodeValues[barcode] = retainBarcodeTimeoutMs + now
    }
    mapBarcodeValues.entries.removeAll { entry -> entry.value < now }
}

/**
 * Builds a closed path from a flat x,y array by moving to the first pair and drawing a line to
 * each following pair. The array must hold at least one pair and have an even length;
 * [0,0,10,0,10,10] yields a triangle.
 */
fun updatePath(points: FloatArray): Path {
    val path = Path()
    path.reset()
    path.moveTo(points[0], points[1])
    val polygonPoints = ArrayList<PointF>()
    var i = 2
    while (i < points.size) {
        polygonPoints.add(PointF(points[i], points[i + 1]))
        path.lineTo(points[i], points[i + 1])
        i += 2
    }
    polygonPoints.add(PointF(points[points.lastIndex - 1], points[points.lastIndex]))
    path.close()
    return path
}
