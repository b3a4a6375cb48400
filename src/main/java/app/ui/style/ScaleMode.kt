/*
 * Two scale modes; toJson and fromJson round-trip through the constant name.
 */
package app.ui.style

enum class ScaleMode {
    FIT_IN, FILL_IN;

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
    fun toJson() = name
}
