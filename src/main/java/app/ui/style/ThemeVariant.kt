/*
 * Theme variants have the same constant names as ThemeMode and are stored in JSON by name.
 */
package app.ui.style

enum class ThemeVariant {
    DARK,
    LIGHT,
    HIDDEN;

    fun toJson() = name

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
