/*
 * Beep styles are stored in JSON by constant name, and fromJson throws on unknown names.
 */
package app.ui.style

enum class BeepStyle {
    MODERN_BEEP,
    CLASSIC_BEEP;

    fun toJson() = name

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
