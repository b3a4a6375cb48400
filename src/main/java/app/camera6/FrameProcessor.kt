package app.camera6

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import io.gallero.sdk.util.PolygonHelper

abstract class FrameProcessor {
    /**
     * Whether or not this [FrameProcessor] is enabled and should be processing frames, or if it should be ignored.
     */
    open var isEnabled: Boolean = true

    /**
     * The default is UseOriginalFrame; a subclass overrides this to crop differently.
     */
    open val frameCroppingMode: FrameCroppingMode
        get() = FrameCroppingMode.UseOriginalFrame

    /**
     * Passes the frame to be processed by this class.
     * @param previewFrame The frame.
     * @return `false` when disabled, else the result of [handleFrame].
     */
    fun processFrame(previewFrame: CameraFrame): Boolean = isEnabled && handleFrame(previewFrame)
    /**
     * Runs [block] only while [FrameProcessor.isEnabled] is set and returns its result, or `false` when disabled.
     */
    fun processResult(block: () -> Boolean): Boolean = isEnabled && block()

    abstract fun handleFrame(frame: CameraFrame): Boolean

    companion object {

        @JvmStatic
        fun mapPolygonToPointsArray(
            polygon: List<Point>,
            imageWidth: Int,
            imageHeight: Int,
            rotation: Int,
            finderRect: Rect,
        ): List<Point> {
            // isRotated is true at 0 or 180 degrees, where width and height keep their places; at
            // 90 or 270 they swap.
            val isRotated = rotation % 180 == 0
            val width = if (isRotated) imageWidth else imageHeight
            val height = if (isRotated) imageHeight else imageWidth
            val rectWidth = finderRect.width()
            val rectHeight = finderRect.height()
            val left = finderRect.left
            val top = finderRect.top
            return polygon.map { point ->
                val normalizedX = point.x
                val normalizedY = point.y
                // This is integer arithmetic that truncates. For example, x 2, finder width 100,
                // left 10 and image width 50 give (200 + 10) / 50 = 4. An image size of 0 throws
                // ArithmeticException.
                val x = (normalizedX * rectWidth + left) / width
                val y = (normalizedY * rectHeight + top) / height
                Point(x, y)
            }
        }

        @JvmStatic
        fun mapPolygonToPointsArray(
            polygon: List<PointF>,
            imageWidth: Int,
            imageHeight: Int,
            rotation: Int,
            finderRect: RectF,
        ): List<PointF> {
            val isRotated = rotation % 180 == 0
            val width = if (isRotated) imageWidth else imageHeight
            val height = if (isRotated) imageHeight else imageWidth
            val rectWidth = finderRect.width()
            val rectHeight = finderRect.height()
            val left = finderRect.left
            val top = finderRect.top
            return polygon.map { point ->
                val x = PolygonHelper.normalizedToImageCoordinates(point.x, rectWidth) + left
                val y = PolygonHelper.normalizedToImageCoordinates(point.y, rectHeight) + top
                PointF(
                    PolygonHelper.imageToNormalizedCoordinates(x, width.toFloat()),
                    PolygonHelper.imageToNormalizedCoordinates(y, height.toFloat()),
                )
            }
        }
    }
}
