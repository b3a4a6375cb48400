/*
 * Converts touch coordinates on a camera preview into metering points. The constructor works out
 * how the camera output is scaled into the view: it orients the resolution to the display's
 * natural orientation, picks a fill (max) or fit (min) scale, and builds a
 * DisplayOrientedMeteringPointFactory sized to the scaled image. convertPoint shifts each touch by
 * the start, center or end offset between the scaled image and the view, then delegates to that
 * factory. With no resolution or a non-positive view size, no inner factory is built and every
 * conversion returns a fixed point.
 */
package io.gallero.sdk.ui.camera

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import android.view.Display
import android.view.Surface
import androidx.camera.core.CameraInfo
import androidx.camera.core.DisplayOrientedMeteringPointFactory
import androidx.camera.core.MeteringPointFactory
import androidx.camera.view.PreviewView.ScaleType
import io.gallero.sdk.exceptions.camera.CameraConfigurationException
import kotlin.math.max
import kotlin.math.min

@SuppressLint("RestrictedApi")
class PreviewViewMeteringPointFactory(
    display: Display,
    cameraInfo: CameraInfo,
    resolution: Size?,
    scaleType: ScaleType,
    viewWidth: Int,
    viewHeight: Int
) : MeteringPointFactory(null) {

    private val viewWidth: Float = viewWidth.toFloat()
    private val viewHeight: Float = viewHeight.toFloat()
    private val scaleType: ScaleType
    /**
     * False when resolution is null or either view dimension is at most 0. In that case the scaled
     * sizes are 0, meteringPointFactory is null and convertPoint returns early.
     */
    private val hasValidSize: Boolean
    private val scaledWidth: Float
    private val scaledHeight: Float
    private val meteringPointFactory: DisplayOrientedMeteringPointFactory?

    init {
        this.scaleType = scaleType
        if (resolution == null || this.viewWidth <= 0f || this.viewHeight <= 0f) {
            this.hasValidSize = false
            // For invalid view size and image size, no need to do scale operation.
            scaledWidth = 0f
            scaledHeight = 0f
            meteringPointFactory = null
        } else {
            this.hasValidSize = true
            val resolutionWidth: Int
            val resolutionHeight: Int
            // Get width/height relative to the display's natural orientation.
            val viewPortPoint = Point()
            // getRealSize reports the full display size in its current rotation, which is why
            // rotation is checked alongside it.
            display.getRealSize(viewPortPoint)
            var inverseDimensions: Boolean
            val rotation = display.rotation

            // The outer condition is true for a display whose natural orientation is portrait. For
            // example, a 1080x2400 phone at ROTATION_0 swaps a 1920x1080 resolution to 1080x1920,
            // while a 2560x1600 tablet at ROTATION_0 keeps it.
            inverseDimensions = if (
                ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                        && (viewPortPoint.x < viewPortPoint.y))
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                        && (viewPortPoint.x >= viewPortPoint.y))
            ) {
                // Natural-portrait display: swap at rotation 0 or 180.
                display.rotation != Surface.ROTATION_90 && display.rotation != Surface.ROTATION_270
            } else {
                // Natural-landscape display: swap only at rotation 90 or 270.
                display.rotation != Surface.ROTATION_0 && display.rotation != Surface.ROTATION_180
            }

            // Map width/height against the natural orientation.
            if (inverseDimensions) {
                resolutionWidth = resolution.height
                resolutionHeight = resolution.width
            } else {
                resolutionWidth = resolution.width
                resolutionHeight = resolution.height
            }

            // Calculates the scaled width/height for the scale type.
            val scale: Float
            // Example with a 1080x1920 view and an oriented 1080x1440 resolution: FILL gives
            // max(1, 1.333) = 1.333, so the image is 1440x1920. FIT gives min = 1, so it is
            // 1080x1440. Any other ScaleType throws CameraConfigurationException.
            when (scaleType) {
                ScaleType.FILL_CENTER, ScaleType.FILL_START, ScaleType.FILL_END -> scale =
                    max(this.viewWidth / resolutionWidth, this.viewHeight / resolutionHeight)
                ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END -> scale =
                    min(this.viewWidth / resolutionWidth, this.viewHeight / resolutionHeight)
                else -> throw CameraConfigurationException("Unknown scale type $scaleType")
            }

            scaledWidth = resolutionWidth * scale
            scaledHeight = resolutionHeight * scale

            // The inner factory is sized to the scaled image rather than the view, so it receives
            // coordinates relative to that image.
            meteringPointFactory = DisplayOrientedMeteringPointFactory(display, cameraInfo, scaledWidth, scaledHeight)
        }
    }

    @SuppressLint("RestrictedApi")
    public override fun convertPoint(x: Float, y: Float): PointF {
        // Returns a fixed (2, 2) point without consulting any factory.
        if (!hasValidSize) {
            return PointF(2f, 2f)
        }

        // Offset according to scale type
        var offsetX = 0f
        var offsetY = 0f
        // Only the six scale types accepted in init can reach here. FILL_CENTER with a 1440x1920
        // image gives offsetX 180, so touch x 0 maps to the cropped left edge. FIT_CENTER with a
        // 1080x1440 image gives offsetY -240, so touch y 240 maps to the image top.
        when (scaleType) {
            ScaleType.FILL_START, ScaleType.FIT_START -> {
                offsetX = 0f
                offsetY = 0f
            }
            ScaleType.FILL_END, ScaleType.FIT_END -> {
                offsetX = scaledWidth - viewWidth
                offsetY = scaledHeight - viewHeight
            }
            ScaleType.FILL_CENTER, ScaleType.FIT_CENTER -> {
                offsetX = (scaledWidth - viewWidth) / 2
                offsetY = (scaledHeight - viewHeight) / 2
            }
        }

        // The offset touch is passed to the inner factory, and its x and y are copied into the
        // returned PointF.
        val pointOnSurface = meteringPointFactory?.createPoint(x + offsetX, y + offsetY)

        return if (pointOnSurface != null) {
            PointF(pointOnSurface.x, pointOnSurface.y)
        } else {
            PointF(0f, 0f)
        }
    }
}
