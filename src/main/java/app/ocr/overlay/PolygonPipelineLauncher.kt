/*
 * Turns each batch of word boxes from a flow into polygons in normalized image coordinates, then
 * into view-space point arrays, all kept in a shared WordBoxState. For each box, the four corners
 * of its bounding rectangle are shifted by the offset and divided by the rotated image size. They
 * are then flipped horizontally when the front camera is unmirrored. If a batch yields polygons,
 * the style transform and the view conversion run concurrently, and an empty batch resets the
 * state.
 */
package app.ocr.overlay

import android.graphics.Matrix
import android.graphics.RectF
import app.camera6.CameraFacing
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.textpattern.WordBoxesFlow

/**
 * Returns as soon as collection is launched in the receiver scope. Geometry comes in as lambdas so
 * each box reads current values.
 */
suspend fun CoroutineScope.launchPolygonPipeline(
    flow: WordBoxesFlow,
    width: () -> Int,
    height: () -> Int,
    state: WordBoxState,
    rotation: () -> Int,
    offset: () -> t1.c_2,
    facing: () -> CameraFacing,
    mirrored: () -> Boolean,
    transform: (WordBoxStyle) -> WordBoxStyle,
    style: WordBoxStyle,
    viewHelper: PolygonViewHelper,
) {
    flow.onEach { boxes ->
        withContext<Unit>(Dispatchers.Default) {
            // A zero dimension skips the whole batch and leaves the earlier polygons, floats and
            // style untouched.
            if (width() == 0 || height() == 0) return@withContext
            state.polygons = boxes.map { box ->
                // The current image geometry is read once per box
                val imageHeight = height()
                val imageWidth = width()
                val degrees = rotation()
                val shift = offset()
                val cameraFacing = facing()
                val isMirrored = mirrored()
                val r = box.boundingRect
                arrayOf(
                    android.graphics.Point(r.left, r.top),
                    android.graphics.Point(r.right, r.top),
                    android.graphics.Point(r.right, r.bottom),
                    android.graphics.Point(r.left, r.bottom),
                ).map { p ->
                    val imageRect = RectF(0f, 0f, 0f, 0f)
                    // Rotating the full image rectangle about the origin and taking its mapped
                    // bounds gives the rotated size. For 640x480 at 90 degrees, w is 480 and h is
                    // 640.
                    val matrix = Matrix().apply { setRotate(degrees.toFloat(), 0f, 0f) }
                    matrix.mapRect(imageRect, RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat()))
                    val w = imageRect.width()
                    val h = imageRect.height()
                    // The finder's left and top (a, b) are added in image pixels, before dividing by
                    // the rotated size.
                    val nx = android.graphics.PointF(p.x + shift.a, p.y + shift.b)
                    val normalized = android.graphics.PointF(
                        PolygonHelper.imageToNormalizedCoordinates(nx.x, w),
                        PolygonHelper.imageToNormalizedCoordinates(nx.y, h),
                    )
                    // The rear camera, or an already mirrored image, keeps its normalized point
                    // unchanged.
                    if (cameraFacing != CameraFacing.FRONT || isMirrored) {
                        normalized
                    } else {
                        // Flip horizontally around the center for the unmirrored front camera
                        val flip = Matrix().apply { setScale(-1f, 1f, 0.5f, 0.5f) }
                        val arr = floatArrayOf(normalized.x, normalized.y)
                        flip.mapPoints(arr)
                        android.graphics.PointF(arr[0], arr[1])
                    }
                }
            }
            // An empty batch clears the ready flag and both lists.
            if (state.polygons.isEmpty()) {
                state.ready = false
                state.floats = emptyList()
                state.polygons = emptyList()
            } else {
                // The next batch is not processed until both the style and the floats for this one
                // are set.
                awaitAll(
                    async(Dispatchers.Default) { state.style = transform(style) },
                    async(Dispatchers.Main) {
                        if (!state.ready) state.floats = ArrayList()
                        state.ready = true
                        state.floats = state.polygons.map { poly ->
                            val dest = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
                            viewHelper.polygonToPoints(poly, dest)
                            dest
                        }.toCollection(ArrayList())
                    },
                )
            }
        }
    }.launchIn(this)
}
