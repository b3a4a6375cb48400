package io.gallero.sdk.tiffgeneration

/**
 * TIFF compression modes.
 */
enum class CompressionMode {

    /** No compression */
    NONE,

    /** CCITT modified Huffman RLE */
    CCITTRLE,

    /** CCITT Group 3 fax encoding */
    CCITT_T4,

    /** CCITT Group 4 fax encoding */
    CCITT_T6,

    /** Lempel-Ziv & Welch */
    LZW,

    /** JPEG DCT compression */
    JPEG,

    /** CCITT modified Huffman RLE w/ word alignment */
    CCITTRLEW,

    /** Macintosh RLE  */
    PACKBITS,

    /** ZLIB compression without predictor */
    DEFLATE,

    /** ZLIB compression with predictor  */
    ADOBE_DEFLATE;

    /**
     * The serialized form is the constant's name, so renaming a constant changes stored JSON.
     */
    fun toJson(): String {
        return name
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): CompressionMode {
            // valueOf throws IllegalArgumentException for an unknown or differently cased name.
            return valueOf(json)
        }
    }
}
