package io.gallero.sdk.image

/**
 * Container to determine the image encoding.
 */
enum class EncodingFormat {
    /**
     * Encode image as JPEG.
     */
    JPEG,
    /**
     * Encode image as PNG.
     */
    PNG;

    fun toJson(): String {
        return name
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): EncodingFormat {
            // Inverse of toJson: accepts only exact names such as "PNG" and throws
            // IllegalArgumentException otherwise.
            return valueOf(json)
        }
    }
}
