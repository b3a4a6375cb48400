package app.config

/** How the camera screen's bottom bar is drawn over the preview. */
enum class BottomBarMode {
    SOLID,
    GRADIENT,
    HIDDEN;

    fun toJson(): String = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): BottomBarMode = valueOf(json)
    }
}
