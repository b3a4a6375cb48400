/*
 * Two aspect ratios, written to and read from JSON by constant name.
 */
package app.ui.style

enum class AspectRatio2 {
    RATIO_4_3, RATIO_16_9;

    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
    fun toJson() = name
}
