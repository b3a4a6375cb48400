/*
 * Screen orientations are stored in JSON by their exact, case-sensitive constant name.
 */
package app.ui.style

enum class ScreenOrientation {
    NONE,
    PORTRAIT,
    LANDSCAPE;

    fun toJson() = name

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
