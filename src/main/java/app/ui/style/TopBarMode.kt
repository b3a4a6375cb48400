package app.ui.style

/** How a screen's top bar shows: a solid bar, a gradient over the camera, or none. */
enum class TopBarMode {
    SOLID, GRADIENT, HIDDEN;

    fun toJson() = name
}
