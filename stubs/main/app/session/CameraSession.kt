// Stand-ins for CameraX's surface-processing session under the names the code gives it (a
// device: not rebuilt): plain holders, called members only.
package app.session

import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface
import app.surface.SurfaceCallback
import java.util.concurrent.Executor

interface SessionRenderer {
    val initialized: Boolean
    val glThread: Thread?
    val textureId: Int

    fun attachSurface(surface: Surface)
}

interface SessionCallback

interface SurfaceSource {
    fun createSurface(executor: Executor, callback: SurfaceCallback): Surface
}

class TextureListener(
    @JvmField val session: CameraSession,
    @JvmField val setup: Any?,
    @JvmField val texture: SurfaceTexture,
    @JvmField val surface: Surface,
)

class CameraSession(
    @JvmField val executor: Executor,
    @JvmField val handler: Handler,
    @JvmField val renderer: SessionRenderer,
) : SurfaceTexture.OnFrameAvailableListener {
    @JvmField val callbacks: MutableList<SessionCallback> = ArrayList()
    @JvmField val surfaces: MutableMap<SurfaceSource, Surface> = LinkedHashMap()
    @JvmField var surfaceRequestCount = 0

    /**
     * Frames are dropped here, unlike CameraX's DefaultSurfaceProcessor, which updates the texture
     * and renders each frame to its output surfaces.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {}
}
