/*
 * Bundles the camera feature options one configuration asks for, such as bit depth, HDR, high
 * speed and a target frame-rate range with strictness.
 */
package camera.settings

import android.util.Range
import video.ImageFormats

data class FeatureSettings(
    val cameraMode: Int,
    val requiredMaxBitDepth: Int,
    val hasVideoCapture: Boolean,
    val videoStabilization: ImageFormats,
    val isUltraHdrOn: Boolean,
    val isHighSpeedOn: Boolean,
    val isFeatureComboInvocation: Boolean,
    val requiresFeatureComboQuery: Boolean,
    val targetFpsRange: Range<Int>,
    val isStrictFpsRequired: Boolean,
)
