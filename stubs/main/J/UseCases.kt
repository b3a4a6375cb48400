// CameraX's use cases, camera and camera selector under their shrunk names (camera-core, see
// androidx/camera/core/CameraCore.kt). With no camera device nothing is bound to a surface: the
// preview never streams, no picture is taken and no frame reaches an analyzer.
package J

import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.MeteringPoint
import androidx.camera.core.MeteringPointFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import c0.c_2 as ResolutionSelector
import java.util.concurrent.Executor

/** A use case's chosen stream: a.a is its size. */
class ResolutionInfo(@JvmField val a: StreamSpec)

class StreamSpec(@JvmField val a: Size)

/** UseCase. */
abstract class f1_2 {
    internal var targetRotation = 0
    internal var resolutionSelector: ResolutionSelector? = null

    /** The resolution in use; null while the use case is not bound to a camera. */
    fun k(): ResolutionInfo? = null

    /** Sets the target rotation; true when it changed. */
    fun E(rotation: Int): Boolean = (targetRotation != rotation).also { targetRotation = rotation }
}

/** Preview.Builder. */
class I0_2 : P.t0_2 {
    @JvmField val a = P.Options()
    private var rotation = 0
    private var selector: ResolutionSelector? = null

    fun h(rotation: Int): I0_2 = apply { this.rotation = rotation }

    override fun a(resolutionSelector: ResolutionSelector): I0_2 = apply { selector = resolutionSelector }

    fun f(): L0_2 = L0_2().also {
        it.targetRotation = rotation
        it.resolutionSelector = selector
    }
}

/** Preview. */
class L0_2 : f1_2() {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: Any)
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun L(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    /** Applies a changed target rotation to the stream. */
    fun K() {}

    /** The size of the attached surface; null while no surface is attached. */
    fun d(): Size? = null
}

/** ImageCapture.Builder (kind 1) and ImageAnalysis.Builder (kind 0). */
class Z_2(private val kind: Int) : P.t0_2 {
    @JvmField val b = P.Options()
    private var selector: ResolutionSelector? = null

    override fun a(resolutionSelector: ResolutionSelector): Z_2 = apply { selector = resolutionSelector }

    fun f(): u0_2 = u0_2().also { it.resolutionSelector = selector }

    /** The built use-case configuration. */
    fun g(): Map<P.Option, Any?> = HashMap(b.values)
}

/** ImageCapture. */
class u0_2 : f1_2() {
    /** Takes a picture; with no camera bound the capture fails at once. */
    fun P(executor: Executor, callback: ImageCapture.OnImageCapturedCallback) {
        executor.execute {
            callback.onError(androidx.camera.core.ImageCaptureException(2, "Not bound to a valid Camera", null))
        }
    }

    fun O(rotation: Int) {
        targetRotation = rotation
    }
}

/** ImageAnalysis. */
class c0_2(private val config: Map<P.Option, Any?>) : f1_2() {
    private var analyzer: ImageAnalysis.Analyzer? = null

    fun N(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        this.analyzer = analyzer
    }

    fun J() {
        analyzer = null
    }

    /** Applies a changed target rotation to the analysis. */
    fun O() {}
}

/** FocusMeteringResult. */
class FocusResult(@JvmField val a: Boolean)

/** CameraControl: zoom, torch and focus of a bound camera. */
class CameraControl(private val info: CameraInfoImpl) {
    fun e() {}

    fun f(ratio: Float): ListenableFuture<Void?> {
        info.zoom.setValue(ZoomState(ratio, info.zoom.value!!.b(), info.zoom.value!!.a()))
        return Futures.immediateFuture(null)
    }

    fun k(torch: Boolean): ListenableFuture<Void?> {
        info.torch.setValue(if (torch) 1 else 0)
        return Futures.immediateFuture(null)
    }

    /** Focusing needs the device; it reports no success. */
    fun g(action: P_2): ListenableFuture<FocusResult> = Futures.immediateFuture(FocusResult(false))
}

/** ZoomState: c() ratio, b() minimum, a() maximum. */
class ZoomState(private val ratio: Float, private val min: Float, private val max: Float) {
    fun a() = max

    fun b() = min

    fun c() = ratio
}

/** CameraInfo: h() torch state (1 on), b0() zoom state. */
class CameraInfoImpl(@JvmField val lensFacing: Int) : androidx.camera.core.CameraInfo {
    internal val torch = MutableLiveData(0)
    internal val zoom = MutableLiveData(ZoomState(1f, 1f, 1f))

    override val sensorRotationDegrees = 90

    fun h(): LiveData<Int> = torch

    fun b0(): LiveData<ZoomState> = zoom
}

/** Camera: a() control, b() info. */
class m_2(private val info: CameraInfoImpl) {
    private val control = CameraControl(info)

    fun a() = control

    fun b() = info
}

/** CameraSelector: a the camera filters; a(cameras) keeps the cameras they accept. */
class x_2(@JvmField val a: LinkedHashSet<Any>) {
    fun a(cameraInfos: List<Any>): List<Any> = cameraInfos.filter { camera ->
        a.all { filter -> filter !is P.y0_2 || (camera as? CameraInfoImpl)?.lensFacing == filter.lensFacing }
    }
}

/** Metering points over a preview's surface. */
class U0_2(private val preview: L0_2) : MeteringPointFactory() {
    override fun convertPoint(x: Float, y: Float) = android.graphics.PointF(x, y)
}

/** FocusMeteringAction.Builder: d the time after which the focus is cancelled, in ms. */
class O_2(@JvmField val point: MeteringPoint, @JvmField val mode: Int) {
    @JvmField var d = 5000L
}

/** FocusMeteringAction. */
class P_2(@JvmField val builder: O_2)
