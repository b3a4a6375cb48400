/*
 * Hosts one camera view chosen by CameraFactoryHolder.factory (legacy GalleroCameraView,
 * GalleroCameraXView or the mock view) and exposes it through the IGalleroCameraView contract.
 * Construction builds that view, stores it in galleroCameraView and adds it as the bottom-most
 * child, filling the container. The overridden members pass calls and properties through to
 * galleroCameraView and fall back to defaults while it is null. The camera-open callback is
 * reposted onto this view's message queue before it reaches the caller.
 */
package io.gallero.sdk.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import app.camera6.CameraCallbacks
import app.camera6.CameraConfig
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import app.camera6.FrameProcessor
import app.camera6.MockConfig
import app.camera6.GalleroCameraView
import app.camera6.GalleroCameraViewConfig
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView

open class GalleroCameraContainerView(context: Context, attrs: AttributeSet) :
    GalleroCameraWrapper(context, attrs) {

    /**
     * The initializer does not run the custom setter, so the init block must create the first view
     * itself. A later assignment of a different config rebuilds the camera view; an equal config
     * leaves it as is.
     */
    private var cameraViewType: CameraConfig = CameraFactoryHolder.factory
        set(value) {
            if (field != value) {
                field = value
                createCameraView(value)
            } else {
                field = value
            }
        }


    /**
     * Runs after the property initializer above, so cameraViewType already holds the factory
     * config.
     */
    init {
        createCameraView(cameraViewType)
    }


    private fun createCameraView(cameraConfig: CameraConfig) {
        // Removes children of the three camera view types. Other children, such as overlays, stay
        // in place.
        for (child in children) {
            if (child is GalleroCameraXView || child is GalleroCameraView || child is GalleroMockCameraView) {
                removeView(child)
            }
        }
        val view: View
        val cameraView: IGalleroCameraView
        // Every branch must assign both view and cameraView, so the when has to cover every
        // CameraConfig case. The CameraX and mock views get no lifecycle observer here.
        when (cameraConfig) {
            GalleroCameraViewConfig -> {
                val legacyCameraView = GalleroCameraView(context)
                // lifecycleOwner is read through galleroCameraView, which still refers to the view
                // in place before this call. With no owner, no observer is added.
                this.lifecycleOwner?.lifecycle?.addObserver(CameraViewLifecycleObserver(legacyCameraView))
                view = legacyCameraView
                cameraView = legacyCameraView
            }
            is CameraXConfig -> {
                val cameraX = GalleroCameraXView(context)
                view = cameraX
                cameraView = cameraX
            }
            is MockConfig -> {
                val mockCameraView = GalleroMockCameraView(context)
                view = mockCameraView
                cameraView = mockCameraView
            }
        }
        // Assigned before addView, so the forwarding members below target the new view from now
        // on.
        galleroCameraView = cameraView
        // Index 0 draws the camera beneath any other children. MATCH_PARENT makes it fill the
        // container.
        addView(view, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun <T : FrameProcessor> getAttachedFrameHandler(clazz: Class<T>): T? {
        return galleroCameraView?.getAttachedFrameHandler(clazz)
    }

    override fun isSnapAnimationEnabled(enabled: Boolean) {
        galleroCameraView?.isSnapAnimationEnabled(enabled)
    }

    /**
     * Reads 0 while no camera view exists. Writes are dropped in that state.
     */
    override var delayAfterFocusCompleteMs: Long
        get() = galleroCameraView?.delayAfterFocusCompleteMs ?: 0L
        set(value) {
            galleroCameraView?.delayAfterFocusCompleteMs = value
        }

    override fun setAnalyzerFpsLimit(fps: Float) {
        galleroCameraView?.setAnalyzerFpsLimit(fps)
    }

    /**
     * Falls back to ZoomRange(0f, 0f) when there is no camera view.
     */
    override var supportedZoomRange: ZoomRange
        get() = galleroCameraView?.supportedZoomRange ?: ZoomRange(0f, 0f)
        set(value) {
            galleroCameraView?.supportedZoomRange = value
        }

    override fun setCameraOpenCallback(cameraOpenCallback: CameraCallbacks) {
        // Wraps the caller's callback, so the inner view receives a wrapper rather than the
        // original instance.
        super.setCameraOpenCallback(CameraCallbacks {
            // post defers onCameraOpened to the main thread's queue, so it never runs
            // synchronously inside the camera's own callback.
            this.post {
                cameraOpenCallback.onCameraOpened()
            }
        })
    }

    override fun setSquareFrameSizeEnabled(enabled: Boolean) {
        galleroCameraView?.setSquareFrameSizeEnabled(enabled)
    }

    override fun setLiveScannerResolution(frameResolution: CameraLiveScannerResolution) {
        galleroCameraView?.setLiveScannerResolution(frameResolution)
    }

    override fun setPhysicalZoom(zoomRatio: Float) {
        galleroCameraView?.setPhysicalZoom(zoomRatio)
    }

    /**
     * The owner lives only on the inner camera view. The container keeps no copy, so it reads null
     * while galleroCameraView is null.
     */
    override var lifecycleOwner: LifecycleOwner?
        get() = galleroCameraView?.lifecycleOwner
        set(value) {
            galleroCameraView?.lifecycleOwner = value
        }

    override var pinchToZoomListener: GalleroCameraXView.PinchToZoomCallback?
        get() = galleroCameraView?.pinchToZoomListener
        set(value) {
            galleroCameraView?.pinchToZoomListener = value
        }
}
