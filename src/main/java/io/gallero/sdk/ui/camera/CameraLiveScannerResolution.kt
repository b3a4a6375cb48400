package io.gallero.sdk.ui.camera

/** The resolution of the frames that a live scanner processes. Constant names are the serialized form. */
enum class CameraLiveScannerResolution {
    AUTO,
    FULL_HD,
    UHD;

    fun toJson(): String = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): CameraLiveScannerResolution = valueOf(json)
    }
}
