/*
 * Holds the editable crop as separate state flows for the polygon, detection status, grid lines,
 * rotation and the source of the last polygon change; updatePolygon writes the polygon, status and
 * source together.
 */
package app.cropping

import Cb.Z_2
import android.graphics.PointF
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.util.isDefault

class CroppingState(initialPolygon: List<PointF>) {
    val polygonState: kotlinx.coroutines.flow.MutableStateFlow<Any?> = Z_2.c(initialPolygon)
    val detectionStatus: kotlinx.coroutines.flow.MutableStateFlow<Any?> = Z_2.c(null)
    val verticalLines: kotlinx.coroutines.flow.MutableStateFlow<Any?> = Z_2.c(emptyList<Any>())
    val horizontalLines: kotlinx.coroutines.flow.MutableStateFlow<Any?> = Z_2.c(emptyList<Any>())
    /**
     * Rotation in degrees, starting at 0; CroppingViewModel steps it by 90 modulo 360.
     */
    val rotation: kotlinx.coroutines.flow.MutableStateFlow<Any?> = Z_2.c(0)
    val changeType: kotlinx.coroutines.flow.MutableStateFlow<Any?> = Z_2.c(
        if (initialPolygon.isDefault()) DetectionSource.RESET else DetectionSource.FREE_FORM
    )

    fun updatePolygon(polygon: List<PointF>, status: DocumentDetectionStatus?, changeType: DetectionSource) {
        // map always builds a new list, so later changes to the caller's list do not reach the
        // stored value, though the PointF objects themselves are shared.
        val mappedPoints = polygon.map { targetPoint ->
            targetPoint
        }
        polygonState.value = mappedPoints
        // The detection status is only kept for changes coming from detection
        val statusValue = status?.takeIf { changeType == DetectionSource.DETECTION }
        detectionStatus.value = statusValue
        // changeType is written last, after the polygon and status it describes.
        this.changeType.value = changeType
    }
}
