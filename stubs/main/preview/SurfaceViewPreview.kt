// Stand-in for CameraX's SurfaceView preview implementation under shrunk names (a device: not
// rebuilt): the surface callback that holds the pending surface request.
package preview

import android.util.Size
import android.view.SurfaceView

class SurfaceViewPreview(@JvmField val surfaceView: SurfaceView) {
    @JvmField val surfaceCallback = SurfaceCallback(this)
}

class SurfaceCallback(@JvmField val owner: SurfaceViewPreview) {
    @JvmField var skipNextRequest = false
    @JvmField var surfaceRequest: surface.SurfaceRequestInfo? = null
    @JvmField var listener: Any? = null
    @JvmField var targetSize: Size? = null
    @JvmField var surfaceProvided = false

    fun cancelPreviousRequest() {
        surfaceRequest?.provideNoSurface()
        surfaceRequest = null
    }

    /** Provides the view's surface when it has the requested size; false while it has not. */
    fun tryToComplete(): Boolean {
        val request = surfaceRequest ?: return false
        val frame = owner.surfaceView.holder.surfaceFrame
        if (surfaceProvided || frame.width() != targetSize?.width || frame.height() != targetSize?.height) return false
        request.surfacePromise.future.set(owner.surfaceView.holder.surface)
        surfaceProvided = true
        return true
    }
}
