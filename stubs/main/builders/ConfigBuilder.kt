// Stand-in for CameraX's VideoEncoderConfig builder under its shrunk name (kind 3 builds a video
// encoder configuration).
package builders

import android.util.Size
import encoder.EncoderConfig
import encoder.EncoderDataSpace

class ConfigBuilder(@JvmField val kind: Int) {
    var mimeType: String = ""
    var profile: Int = -1
    var inputTimebase: observable.InputTimebase? = null
    var resolution: Size? = null
    var colorFormat: Int = 0
    var dataSpace: EncoderDataSpace = EncoderDataSpace.UNSPECIFIED
    var frameRate: Int = 0
    var captureFrameRate: Int = 0
    var iFrameInterval: Int = 0
    var bitrate: Int = 0

    fun build() = EncoderConfig(mimeType, profile, inputTimebase, resolution, colorFormat, dataSpace, frameRate,
        captureFrameRate, iFrameInterval, bitrate)
}
