// Stand-in for CameraX's SurfaceRequest under its shrunk name (a device: not rebuilt): the stream's
// size, range and frame rate, and the futures of the surface it asks for.
package surface

import android.util.Range
import android.util.Size
import com.google.common.util.concurrent.SettableFuture

class SurfacePromise {
    @JvmField val future: SettableFuture<Any?> = SettableFuture.create()
}

class SurfaceRequestInfo(
    @JvmField val resolution: Size,
    @JvmField val dynamicRange: J.L_2 = J.L_2.i,
    @JvmField val expectedFrameRate: Range<Int>? = null,
) {
    @JvmField val surfacePromise = SurfacePromise()
    @JvmField val completer: SettableFuture<Any?> = SettableFuture.create()

    fun provideNoSurface() {
        surfacePromise.future.set(null)
    }
}

/** The ordinal of a state that the code keeps as its ordinal. */
object EnumOrdinals {
    @JvmStatic
    fun ordinal(state: Int): Int = state
}
