package io.gallero.sdk.image

/**
 * Desired coordinate origin.
 */
enum class ImageOrigin {
    /**
     * Origin located at top left image corner,
     * X direction is from left to right, Y direction is from top to bottom.
     */
    TOP_LEFT,
    /**
     * Origin located at top right image corner,
     * X direction is from right to left, Y direction is from top to bottom.
     */
    TOP_RIGHT,
    /**
     * Origin located at bottom left image corner,
     * X direction is from left to right, Y direction is from bottom to top.
     */
    BOTTOM_LEFT,
    /**
     * Origin located at bottom right image corner,
     * X direction is from right to left, Y direction is from bottom to top.
     */
    BOTTOM_RIGHT;

    fun toJson(): String {
        return name
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): ImageOrigin {
            // Accepts only exact constant names such as "TOP_LEFT". Any other string, including
            // lowercase, throws IllegalArgumentException.
            return valueOf(json)
        }
    }
}
