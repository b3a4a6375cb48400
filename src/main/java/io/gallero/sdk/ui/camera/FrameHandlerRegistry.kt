package io.gallero.sdk.ui.camera

import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.camera6.CameraFrame
import app.camera6.FrameProcessor
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.util.CameraImageUtils

/**
 * The CameraX analyzer of a [GalleroCameraXView]: turns each analysis image into a [CameraFrame]
 * with the finder's and the visible area's place in it, and hands it to the attached frame
 * handlers until one of them consumes it.
 */
class FrameHandlerRegistry(private val view: GalleroCameraXView) : ImageAnalysis.Analyzer {
    val handlers = LinkedHashSet<FrameProcessor>()

    fun addHandler(handler: FrameProcessor) {
        synchronized(handlers) { handlers.add(handler) }
    }

    fun removeHandler(handler: FrameProcessor) {
        synchronized(handlers) { handlers.remove(handler) }
    }

    override fun analyze(image: ImageProxy) {
        image.use {
            val width = image.width
            val height = image.height
            val frame = ImageRef.fromNv21(CameraImageUtils.yuv420888toNv21(image), width, height)
            val finder = view.calculateFinderRectF(width, height, view.previewMode)
            val finderRect = finder?.let {
                Rect((it.left * width).toInt(), (it.top * height).toInt(), (it.right * width).toInt(), (it.bottom * height).toInt())
            }
            val cameraFrame = CameraFrame(
                frame, width, height, image.imageInfo.rotationDegrees, finderRect,
                view.calculateVisibleRectF(width, height, view.previewMode), 0, 0,
                view.cameraFacing, view.getMirrorAnalyzerFrame()
            )
            val current = synchronized(handlers) { handlers.toList() }
            for (handler in current) {
                if (handler.processFrame(cameraFrame)) break
            }
            frame.close()
        }
    }
}
