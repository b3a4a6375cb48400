package app.ui.style

/**
 * How the top bar is drawn: a solid bar, a gradient over the camera, or none.
 */
enum class TopBarMode {
    SOLID,
    GRADIENT,
    HIDDEN;

    fun toJson() = name

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
