package io.gallero.sdk.ui_v2.barcode.components

import android.media.MediaCodecInfo.CodecProfileLevel

/**
 * Lambda bodies selected by [kind]. 18 to 23 fill one profile table of a dynamic range for the
 * video encoder's tables (ConfigurationFactory(9)).
 */
class S_2(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            18 -> (p1 as r0.e_2).a(listOf("video/dolby-vision"), CodecProfileLevel.DolbyVisionProfileDvheSt)
            19 -> (p1 as r0.e_2).a(listOf(r0.c_2.e), CodecProfileLevel.HEVCProfileMain10HDR10)
            20 -> (p1 as r0.e_2).a(listOf(r0.c_2.e), CodecProfileLevel.HEVCProfileMain10)
            21 -> (p1 as r0.e_2).a(listOf(r0.c_2.b), CodecProfileLevel.VP9Profile2)
            22 -> (p1 as r0.e_2).a(listOf(r0.c_2.e), CodecProfileLevel.HEVCProfileMain10HDR10Plus)
            23 -> (p1 as r0.e_2).a(listOf(r0.c_2.b), CodecProfileLevel.VP9Profile2HDR10Plus)
            else -> throw IllegalArgumentException("Unknown lambda kind: $kind")
        }
        return Unit
    }
}
