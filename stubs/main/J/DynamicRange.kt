// Stand-in for CameraX's DynamicRange under its shrunk name (camera-core; a device: not rebuilt):
// the ranges that the video encoder's profile tables are keyed by.
package J

class L_2(@JvmField val encoding: Int, @JvmField val bitDepth: Int) {
    companion object {
        /** HLG, 10 bit. */
        @JvmField val d = L_2(3, 10)
        /** HDR10, 10 bit. */
        @JvmField val e = L_2(4, 10)
        /** HDR10+, 10 bit. */
        @JvmField val f = L_2(5, 10)
        /** Dolby Vision, 10 bit. */
        @JvmField val g = L_2(6, 10)
        /** Dolby Vision, 8 bit. */
        @JvmField val h = L_2(6, 8)
        /** SDR, 8 bit. */
        @JvmField val i = L_2(2, 8)
    }
}
