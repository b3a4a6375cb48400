package io.gallero.sdk.util.snap

import android.hardware.Camera
import kotlin.math.abs

/**
 * Helpers over the legacy camera's parameters.
 */
@Suppress("DEPRECATION")
object Utils {
    /** The largest picture size by area. */
    @JvmStatic
    fun getLargestPictureSize(parameters: Camera.Parameters): Camera.Size =
        parameters.supportedPictureSizes.maxBy { it.width * it.height }

    /** The largest size whose aspect ratio is within 0.05 of [aspectRatio], else the largest size. */
    @JvmStatic
    fun getLargestSizeWithAspectRatioMatch(sizes: List<Camera.Size>, aspectRatio: Double): Camera.Size =
        sizes.filter { abs(it.width.toDouble() / it.height - aspectRatio) < 0.05 }.maxByOrNull { it.width * it.height }
            ?: sizes.maxBy { it.width * it.height }

    /** Switches to single autofocus where the camera has it. */
    @JvmStatic
    fun enableAutoFocus(parameters: Camera.Parameters?) {
        if (parameters?.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_AUTO) == true) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        }
    }

    /** Switches to continuous focus for pictures where the camera has it, else to autofocus. */
    @JvmStatic
    fun enableContinuousFocus(parameters: Camera.Parameters?) {
        if (parameters?.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        } else {
            enableAutoFocus(parameters)
        }
    }

    /** Whether the camera can keep its light on (torch). */
    @JvmStatic
    fun isFlashSupported(parameters: Camera.Parameters?): Boolean =
        parameters?.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true
}
