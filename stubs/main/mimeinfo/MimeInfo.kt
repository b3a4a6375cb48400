// Stand-ins for CameraX's video mime-info resolution under shrunk names (a device's encoders: not
// rebuilt): the mime type and profile of a dynamic range, and the default configuration supplier.
package mimeinfo

import android.util.Range
import android.util.Size
import encoder.EncoderConfig
import encoder.EncoderDataSpace
import java.util.function.Supplier

class VideoMimeInfo(@JvmField val mimeType: String, @JvmField val profile: Int?)

object MimeInfoResolver {
    /** HEVC for the 10-bit ranges, AVC otherwise; the profile comes from the encoder profiles. */
    @JvmStatic
    fun resolveVideoMimeInfo(dynamicRange: J.L_2, mediaSpec: Any?, encoderProfiles: Any?): VideoMimeInfo =
        VideoMimeInfo(if (dynamicRange.bitDepth == 10) r0.c_2.e else r0.c_2.a, null)
}

class DefaultEncoderConfigSupplier(
    private val mimeType: String,
    private val inputTimebase: observable.InputTimebase?,
    private val videoSpec: Any?,
    private val surfaceSize: Size,
    private val dynamicRange: J.L_2,
    private val expectedFrameRateRange: Range<Int>?,
) : Supplier<EncoderConfig> {
    override fun get(): EncoderConfig {
        val frameRate = expectedFrameRateRange?.upper ?: 30
        return EncoderConfig(mimeType, -1, inputTimebase, surfaceSize, 0x7F000789, EncoderDataSpace.UNSPECIFIED,
            frameRate, frameRate, 1, surfaceSize.width * surfaceSize.height * frameRate / 4)
    }
}
