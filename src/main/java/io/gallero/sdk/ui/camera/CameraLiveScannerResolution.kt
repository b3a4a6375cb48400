package io.gallero.sdk.ui.camera

/**
 * The resolution limit of the frames that the live scanners analyse.
 */
enum class CameraLiveScannerResolution {
    AUTO,
    FULL_HD,
    UHD;

    fun toJson() = name

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
