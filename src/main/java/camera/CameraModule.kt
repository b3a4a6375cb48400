package camera

/** The physical camera that a scanner opens. Constant names are the serialized form. */
enum class CameraModule {
    BACK,
    FRONT;

    fun toJson(): String = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): CameraModule = valueOf(json)
    }
}
