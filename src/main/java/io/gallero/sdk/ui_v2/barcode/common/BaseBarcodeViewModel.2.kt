package io.gallero.sdk.ui_v2.barcode.common

import android.graphics.Point
import app.camera6.CameraFrame
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.entity.ResultPoint
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiItem
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Distance from the center of the barcode's quad corners to the center of the finder rectangle, or
 * of the whole frame when there is no finder.
 */
fun averagePointDistanceToFrameCenter(item: BarcodeItem, frame: CameraFrame): Float {
    val result = item.quad
    val centerOfPoints = result.getCenterOfPoints()
    // Prefer the finder rectangle's center; fall back to the whole frame's center.
    val frameCenter = frame.finderRect?.run { ResultPoint(width() / 2f, height() / 2f) }
        ?: ResultPoint(frame.width / 2f, frame.height / 2f)
    return ResultPoint.distance(centerOfPoints, frameCenter)
}

/**
 * Mean of the points, e.g. (0,0),(4,0),(4,2),(0,2) gives (2,1). An empty list divides by zero and
 * yields NaN coordinates.
 */
private fun List<Point>.getCenterOfPoints(): ResultPoint {
    val n = this.size
    val x = this.fold(0f) { acc, p -> acc + p.x } / n
    val y = this.fold(0f) { acc, p -> acc + p.y } / n

    return ResultPoint(x, y)
}

/**
 * Picks the barcode nearest the center. Returns null for an empty list and the first item on ties.
 */
fun List<BarcodeItem>.getFocusedBarcode(frame: CameraFrame): BarcodeItem? {
    return minByOrNull { averagePointDistanceToFrameCenter(it, frame) }
}

/**
 * Suspends until a callback holding this continuation resumes it. Cancelling the caller ends the
 * wait.
 */
suspend fun loadData(delegate: BarcodeItemMapper, item: BarcodeScannerUiItem): BarcodeItemMapper.Result {
    return suspendCancellableCoroutine {
        delegate.mapBarcodeItem(
            item.barcode,
            ResultContinuationCallback(it),
            MappingErrorCallback(it),
        )
    }
}
