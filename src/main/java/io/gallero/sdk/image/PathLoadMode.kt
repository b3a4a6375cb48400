package io.gallero.sdk.image

/**
 * Configuration for image loading from file system path.
 */
enum class PathLoadMode {
    /**
     * Upon image creation, Core will load image bitmap data into RAM and/or VRAM and
     * will try not to lazy-load the bitmap data.
     *
     * Eagerly load the bitmap data.
     */
    EAGER,

    /**
     * Upon image creation, Core will try to lazy-load the bitmap data as much as possible.
     *
     * May reduce the size of the memory drastically.
     *
     * Any usage of the [PathImage.getBitmap] or [PathImage.getByteBuffer] methods
     * may trigger additional processing.
     *
     * Lazy load the bitmap data without making a copy.
     */
    LAZY,

    /**
     * Upon image creation, Core will try to lazy-load the bitmap data as much as possible
     * but will create a protected copy of any outside data that it requires to lazy-load the image bitmap data.
     *
     * May reduce the size of the memory significantly.
     *
     * Lazy load the bitmap data and create a protected copy of the data from the file.
     */
    LAZY_WITH_COPY;

    /**
     * The enum name is the serialized form, so renaming a constant breaks stored JSON.
     */
    fun toJson() = name
    companion object {
        /**
         * valueOf is case-sensitive and throws IllegalArgumentException for any name not declared
         * here.
         */
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
