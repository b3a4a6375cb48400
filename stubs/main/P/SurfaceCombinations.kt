// Stand-in for CameraX's guaranteed stream combinations under their shrunk names (camera-core; a
// device: not rebuilt): a combination of surface configurations, their formats, sizes and range.
package P

/** SurfaceCombination: the surface configurations that a camera streams at once. */
class X0 {
    @JvmField val configurations = ArrayList<C4.SurfaceConfig>()

    fun a(configuration: C4.SurfaceConfig): Boolean = configurations.add(configuration)
}

/** ConfigType. */
enum class a1_2 { PRIV, YUV, JPEG }

/** ConfigSize. */
enum class Y0_2 { VGA, X_VGA, S720P_16_9, S1080P_16_9, S1080P_4_3, S1440P_16_9, UHD, MAXIMUM_16_9, MAXIMUM_4_3 }

/** A stream's dynamic range class; e is the standard one. */
class b1_2 private constructor(@JvmField val id: Int) {
    companion object {
        @JvmField val e = b1_2(1)
    }
}
