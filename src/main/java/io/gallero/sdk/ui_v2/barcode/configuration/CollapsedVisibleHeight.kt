package io.gallero.sdk.ui_v2.barcode.configuration

/**
 * The height used when collapsing the barcode item list.
 *
 * @property [SMALL] Small
 * @property [LARGE] Large
 */
enum class CollapsedVisibleHeight {
    /**
     * Small
     */
    SMALL,

    /**
     * Large
     */
    LARGE;

    /**
     * Returns the json value.
     */
    fun toJson() = name
    /**
     * fromJson matches constant names exactly and is case-sensitive. Only strings produced by
     * toJson parse, and "small" throws.
     */
    companion object {
        /**
         * Returns the corresponding Enum object from json.
         * @throws IllegalArgumentException if there is no such element with the provided [json] value.
         */
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
