package io.gallero.sdk.documentscanner

/**
 * Forecasted displacement of a detected object.
 */
enum class DocumentDisplacement {
    /**
     * No movement predicted.
     */
    NONE,

    /**
     * Object likely to have upward displacement.
     */
    UP,

    /**
     * Object likely to have upper-right displacement.
     */
    UPPER_RIGHT,

    /**
     * Object likely to have rightwards displacement.
     */
    RIGHT,

    /**
     * Object likely to have lower-right displacement.
     */
    LOWER_RIGHT,

    /**
     * Object likely to have downwards displacement.
     */
    DOWN,

    /**
     * Object likely to have lower-left displacement.
     */
    LOWER_LEFT,

    /**
     * Object likely to have left displacement.
     */
    LEFT,

    /**
     * Object likely to have upper-left displacement
     */
    UPPER_LEFT;

    /**
     * Serialized as the constant name, so renaming a constant changes the JSON contract.
     */
    fun toJson(): String = this.name

    companion object {
        /**
         * Throws IllegalArgumentException for unknown or differently cased names.
         */
        @JvmStatic
        fun fromJson(json: String): DocumentDisplacement = DocumentDisplacement.valueOf(json)
    }
}
