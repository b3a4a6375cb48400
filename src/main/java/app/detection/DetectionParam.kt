/*
 * Bundles one frame's detection status and polygon corners for the auto-snap predicate checks.
 */
package app.detection

import android.graphics.PointF

import io.gallero.sdk.documentscanner.DocumentDetectionStatus

data class DetectionParam(val status: DocumentDetectionStatus, val polygon: List<PointF>) {
    override fun toString(): String = "Param(status=$status, polygon=$polygon)"
}
