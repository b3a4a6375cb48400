// Stand-in for CameraX's video codec tables under their shrunk names (camera-video; a device's
// encoders: not rebuilt): mime types, profiles and the per-dynamic-range profile tables.
package r0

import android.media.MediaCodecInfo.CodecProfileLevel

object c_2 {
    @JvmField val a = "video/avc"
    @JvmField val b = "video/x-vnd.on2.vp9"
    @JvmField val c = "audio/opus"
    @JvmField val d = "video/av01"
    @JvmField val e = "video/hevc"
    @JvmField val f = "video/mp4v-es"
    @JvmField val h: Lazy<Int> = lazyOf(CodecProfileLevel.HEVCProfileMain10)
    @JvmField val i: Lazy<Int> = lazyOf(CodecProfileLevel.VP9Profile2)

    /** A range without encoder profiles. */
    @JvmStatic
    fun a(): f_2 = f_2(emptyMap())
}

/** One profile table: mime type to profile. */
class e_2(@JvmField val index: Int, @JvmField val profiles: MutableMap<Any?, Any?>) {
    fun a(mimeTypes: List<String>, profile: Any?) {
        for (mimeType in mimeTypes) profiles[mimeType] = profile
    }
}

/** A dynamic range's profile tables by index. */
class f_2(@JvmField val tables: Map<Int, Map<Any?, Any?>>)
