package camera

/** How the camera preview fills its view. Constant names are the serialized form. */
enum class CameraPreviewMode {
    FILL_IN,
    FIT_IN;

    fun toJson(): String = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): CameraPreviewMode = valueOf(json)
    }
}
