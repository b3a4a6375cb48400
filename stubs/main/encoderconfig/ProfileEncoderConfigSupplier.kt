// Stand-in for CameraX's profile-based video encoder configuration supplier under its shrunk name.
package encoderconfig

import android.util.Range
import android.util.Size
import encoder.EncoderConfig
import encoder.EncoderDataSpace
import java.util.function.Supplier

/**
 * Builds the encoder configuration from the surface size and frame rate, with bitrate width ×
 * height × rate / 4; for example, 1280×720 at 30 gives 6,912,000.
 */
class ProfileEncoderConfigSupplier : Supplier<EncoderConfig> {
    var mimeType: String = ""
    var inputTimebase: observable.InputTimebase? = null
    var videoSpec: Any? = null
    var surfaceSize: Size = Size(0, 0)
    var videoProfile: Int? = null
    var dynamicRange: J.L_2 = J.L_2.i
    var expectedFrameRateRange: Range<Int>? = null

    override fun get(): EncoderConfig {
        val frameRate = expectedFrameRateRange?.upper ?: 30
        return EncoderConfig(mimeType, videoProfile ?: -1, inputTimebase, surfaceSize, 0x7F000789,
            EncoderDataSpace.UNSPECIFIED, frameRate, frameRate, 1, surfaceSize.width * surfaceSize.height * frameRate / 4)
    }
}
