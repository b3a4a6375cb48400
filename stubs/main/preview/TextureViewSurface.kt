// Stand-in for CameraX's texture-view preview implementation under the name the code gives
// it (a device: not rebuilt): it holds the pending surface request.
package preview

import android.view.Surface
import java.util.concurrent.Executor

class SurfaceRequest {
    fun provideSurface(surface: Surface, executor: Executor, resultListener: (Any?) -> Unit) {
        executor.execute { resultListener(surface) }
    }
}

class TextureViewSurface(@JvmField val surfaceRequest: SurfaceRequest = SurfaceRequest())
