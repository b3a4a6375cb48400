/*
 * Three fill modes; fromJson throws IllegalArgumentException on an unknown name.
 */
package app.ui.style

enum class FillMode {
    SOLID, GRADIENT, HIDDEN;

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
    fun toJson() = name
}
