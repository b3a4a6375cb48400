package io.gallero.sdk.pdfgeneration

enum class ResamplingMethod {
    NONE,
    /**
     * nearest-neighbor interpolation
     */
    NEAREST,
    /**
     * bilinear interpolation
     */
    LINEAR,
    /**
     * bicubic interpolation
     */
    CUBIC,
    /**
     * Lanczos interpolation over 8x8 neighborhood
     */
    LANCZOS4,
    /**
     * resampling using pixel area relation
     */
    AREA;

    /**
     * Serializes as the constant name, so renaming a constant changes the serialized value.
     */
    fun toJson(): String {
        return name
    }

    companion object {

        @JvmStatic
        fun fromJson(json: String): ResamplingMethod {
            // valueOf is case-sensitive and throws IllegalArgumentException for any string that is
            // not an exact constant name.
            return ResamplingMethod.valueOf(json)
        }
    }
}
