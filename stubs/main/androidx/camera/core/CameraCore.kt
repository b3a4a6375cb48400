// Stand-in for CameraX's core API (androidx.camera:camera-core; CameraX drives a camera device, which
// a host without one can't have): the public types that the project names. No camera opens, so no
// image ever arrives; the obfuscated classes in stubs/main/J, P, c0, e0 and k0 build on these.
package androidx.camera.core

import android.graphics.Rect
import android.view.Display
import java.nio.ByteBuffer
import java.util.concurrent.Executor

interface ImageInfo {
    val timestamp: Long
    val rotationDegrees: Int
}

/** An image that the camera hands out; closing it gives its buffers back. */
interface ImageProxy : AutoCloseable {
    interface PlaneProxy {
        val buffer: ByteBuffer
        val rowStride: Int
        val pixelStride: Int
    }

    val format: Int
    val width: Int
    val height: Int
    val cropRect: Rect
    val planes: Array<PlaneProxy>
    val imageInfo: ImageInfo
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)

/** The still-capture use case; see J.u0_2. */
open class ImageCapture {
    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) = image.close()

        open fun onError(exception: ImageCaptureException) {}
    }
}

/** The frame-analysis use case; see J.c0_2. */
open class ImageAnalysis {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }
}

/** A point of the camera's view (0..1 in both axes) where focus and exposure are metered. */
class MeteringPoint(val x: Float, val y: Float, val size: Float)

/** Turns view coordinates into metering points. */
abstract class MeteringPointFactory(private val surfaceAspectRatio: android.util.Rational? = null) {
    fun createPoint(x: Float, y: Float): MeteringPoint = createPoint(x, y, DEFAULT_POINT_SIZE)

    fun createPoint(x: Float, y: Float, size: Float): MeteringPoint {
        val point = convertPoint(x, y)
        return MeteringPoint(point.x, point.y, size)
    }

    protected abstract fun convertPoint(x: Float, y: Float): android.graphics.PointF

    companion object {
        const val DEFAULT_POINT_SIZE = 0.15f
    }
}

/** Metering points of a width x height area of the display, oriented as the display is. */
class DisplayOrientedMeteringPointFactory(
    private val display: Display,
    private val cameraInfo: CameraInfo,
    private val width: Float,
    private val height: Float
) : MeteringPointFactory(null) {
    override fun convertPoint(x: Float, y: Float) = android.graphics.PointF(x / width, y / height)
}

/** What the camera tells about itself. */
interface CameraInfo {
    val sensorRotationDegrees: Int
}

/** The process-wide CameraX settings, as options in a bundle. */
class CameraXConfig private constructor(val options: Map<Any, Any?>) {
    fun interface Provider {
        fun getCameraXConfig(): CameraXConfig
    }

    class Builder {
        val mutableConfig = MutableOptions()

        fun build() = CameraXConfig(HashMap(mutableConfig.values))

        companion object {
            @JvmStatic
            fun fromConfig(config: CameraXConfig) = Builder().apply { mutableConfig.values.putAll(config.options) }
        }
    }

    class MutableOptions {
        internal val values = LinkedHashMap<Any, Any?>()

        fun insertOption(option: Any, value: Any?) {
            values[option] = value
        }
    }

    companion object {
        @JvmField val OPTION_DEVICE_SURFACE_MANAGER_PROVIDER = Any()
        @JvmField val S = Any()
        @JvmField val U = Any()
        @JvmField val c0 = Any()
    }
}

/** Runs on the given executor. */
internal fun Executor.post(block: () -> Unit) = execute(block)
