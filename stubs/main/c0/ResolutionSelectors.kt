// CameraX's resolution selection under its shrunk names (camera-core, see
// androidx/camera/core/CameraCore.kt): the aspect-ratio strategy, the resolution strategy and the
// selector that joins them with a size filter.
package c0

import android.util.Size

/** AspectRatioStrategy: a ratio (0 4:3, 1 16:9) and a fallback rule; c the 4:3 default. */
class a_2(@JvmField val ratio: Int, @JvmField val fallback: Int) {
    companion object {
        @JvmField val c = a_2(0, 1)
    }
}

/** ResolutionStrategy: a fallback rule and a bound size; c the highest available. */
class d_2(@JvmField val fallback: Int, @JvmField val boundSize: Size?) {
    companion object {
        @JvmField val c = d_2(0, null)
    }
}

/** ResolutionSelector: the strategies, a filter over the candidate sizes and the mode. */
class c_2(
    @JvmField val aspectRatioStrategy: a_2,
    @JvmField val resolutionStrategy: d_2,
    @JvmField val filter: ((List<Size>, Int) -> List<Size>)?,
    @JvmField val mode: Int
)
