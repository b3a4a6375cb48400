package app.ui.style

/** The behavior of the top bar. */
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
