// Stand-in for CameraX's SurfaceConfig under its shrunk name (camera-core; a device: not rebuilt).
package C4

class SurfaceConfig(@JvmField val type: P.a1_2, @JvmField val size: P.Y0_2, @JvmField val range: P.b1_2)

object j_2 {
    @JvmStatic
    fun s(type: P.a1_2, size: P.Y0_2, range: P.b1_2): SurfaceConfig = SurfaceConfig(type, size, range)
}
