/*
 * Carries one camera frame together with its size, orientation, finder and visible regions and
 * finder thresholds. Equality and hashing identify the image by frame.uniqueId instead of by the
 * ImageRef object, so two wrappers around the same image with the same geometry count as equal.
 * cameraModule and analyzerFrameMirrored are left out of both methods, which keeps equals and
 * hashCode consistent with each other.
 */
package app.camera6

import android.graphics.Rect
import android.graphics.RectF
import io.gallero.sdk.image.ImageRef

/**
 * The camera frame object.
 */
data class CameraFrame(
    val frame: ImageRef,
    val width: Int,
    val height: Int,
    val frameOrientation: Int,
    val finderRect: Rect?,
    val visibleRect: RectF?,
    val finderInnerThresholdPx: Int,
    val finderOuterThresholdPx: Int,
    val cameraModule: CameraFacing,
    val analyzerFrameMirrored: Boolean,
) {
    // cameraModule and analyzerFrameMirrored take no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CameraFrame

        // Two ids that are both null also compare equal here, which matches hashCode mapping a
        // null id to 0.
        if (frame.uniqueId != other.frame.uniqueId) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (frameOrientation != other.frameOrientation) return false
        if (finderRect != other.finderRect) return false
        if (visibleRect != other.visibleRect) return false
        if (finderInnerThresholdPx != other.finderInnerThresholdPx) return false
        if (finderOuterThresholdPx != other.finderOuterThresholdPx) return false

        return true
    }

    override fun hashCode(): Int {
        var result = frame.uniqueId?.hashCode() ?: 0
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + frameOrientation
        result = 31 * result + (finderRect?.hashCode() ?: 0)
        result = 31 * result + (visibleRect?.hashCode() ?: 0)
        result = 31 * result + finderInnerThresholdPx
        result = 31 * result + finderOuterThresholdPx
        return result
    }

    /**
     * Prints all ten fields, so two frames that print differently, for example by facing, can
     * still be equal.
     */
    override fun toString(): String =
        "Frame(frame=$frame, width=$width, height=$height, frameOrientation=$frameOrientation, " +
            "finderRect=$finderRect, visibleRect=$visibleRect, finderInnerThresholdPx=$finderInnerThresholdPx, " +
            "finderOuterThresholdPx=$finderOuterThresholdPx, cameraModule=$cameraModule, " +
            "analyzerFrameMirrored=$analyzerFrameMirrored)"
}
