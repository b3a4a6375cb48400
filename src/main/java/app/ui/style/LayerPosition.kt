/*
 * Three layer positions, stored in JSON as the exact enum name.
 */
package app.ui.style

enum class LayerPosition {
    FRONT, BACK, BACK_WIDEST;

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
    fun toJson() = name
}
