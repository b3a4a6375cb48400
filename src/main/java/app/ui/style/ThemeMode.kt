/*
 * Theme modes are stored in JSON by constant name, and any other string makes fromJson throw
 * IllegalArgumentException.
 */
package app.ui.style

enum class ThemeMode {
    DARK,
    LIGHT,
    HIDDEN;

    fun toJson() = name

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
