/*
 * Gates auto-snap on a steady detection: a frame passes only when its status is OK after at least
 * two earlier OK frames and polygon corners 0 and 2 each moved less than 0.05 on both axes since
 * the last checked polygon. A passing frame then goes on to the parent controller's predicates,
 * and any failure resets them and returns false.
 */
package app.detection

import camera.autosnap.AutoSnapController

import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.ui.camera.IGalleroCameraView

import kotlin.math.abs

abstract class DetectionPredicateBase(cameraView: IGalleroCameraView) :
    AutoSnapController<DetectionParam>(cameraView) {
    private val statusPredicate = StatusPredicate()
    private val polygonClosePredicate = PolygonClosePredicate()

    override fun resetPredicates() {
        super.resetPredicates()

        // Clearing the stored polygon makes the next checked frame pass the movement test, because
        // a null previous polygon is accepted.
        polygonClosePredicate.lastPolygon = null
    }

    override fun runPredicates(param: DetectionParam): Boolean {
        // The status has to have been OK on the two previous frames as well
        val statusOk = param.status == DocumentDetectionStatus.OK
        val okFrames = statusPredicate.okFrames
        // The counter grows only on OK frames that fail this check. For example, OK frames 1 and 2
        // raise it to 1 and 2, so frame 3 is the first to pass. Any non-OK frame sets it back to
        // 0.
        var predicateResult = statusOk && okFrames.get() >= 2
        if (!predicateResult) {
            if (statusOk) {
                okFrames.incrementAndGet()
            } else {
                okFrames.set(0)
            }
        }

        if (predicateResult) {
            // The polygon must not have moved much since the previous frame
            val previous = polygonClosePredicate.lastPolygon
            val polygon = param.polygon
            if (polygon.isEmpty()) {
                polygonClosePredicate.lastPolygon = null
                predicateResult = false
            } else {
                polygonClosePredicate.lastPolygon = polygon
                // Only indices 0 and 2 are compared, so a non-empty polygon must hold at least
                // three points. The first checked polygon, or the first after a reset, passes with
                // nothing to compare against.
                predicateResult = previous == null ||
                    abs(previous[0].x - polygon[0].x) < 0.05 &&
                    abs(previous[0].y - polygon[0].y) < 0.05 &&
                    abs(previous[2].x - polygon[2].x) < 0.05 &&
                    abs(previous[2].y - polygon[2].y) < 0.05
            }
        }

        if (predicateResult) {
            return super.runPredicates(param)
        }
        // This calls the parent reset directly, so this class's lastPolygon is kept across a
        // failed frame.
        super.resetPredicates()
        return false
    }
}
