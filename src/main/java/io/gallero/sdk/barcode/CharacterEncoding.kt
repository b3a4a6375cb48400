package io.gallero.sdk.barcode

/**
 * Different character encodings used by barcode formats for encoding of text.
 */
enum class CharacterEncoding {

    /**
     * The string could not be decoded or the used encoding is not supported by the SDK.
     */
    UNKNOWN,
    ASCII /* Encoding code: 1 */,
    ISO_8859_PART1 /* Part 1 of ISO 8859. */,
    ISO_8859_PART2 /* Part 2 of ISO 8859. */,
    ISO_8859_PART3 /* Part 3 of ISO 8859. */,
    ISO_8859_PART4 /* Part 4 of ISO 8859. */,
    ISO_8859_PART5 /* Part 5 of ISO 8859. */,
    ISO_8859_PART6 /* Part 6 of ISO 8859. */,
    ISO_8859_PART7 /* Part 7 of ISO 8859. */,
    ISO_8859_PART8 /* Part 8 of ISO 8859. */,
    ISO_8859_PART9 /* Part 9 of ISO 8859. */,
    ISO_8859_PART10 /* Part 10 of ISO 8859. */,
    ISO_8859_PART11 /* Part 11 of ISO 8859. */,
    /**
     * There is no part 12, since ISO 8859-12 was never published.
     */
    ISO_8859_PART13 /* Part 13 of ISO 8859. */,
    ISO_8859_PART14 /* Part 14 of ISO 8859. */,
    ISO_8859_PART15 /* Part 15 of ISO 8859. */,
    ISO_8859_PART16 /* Part 16 of ISO 8859. */,
    CP_437 /* IBM437 code page. */,
    CP_1250 /* Windows-1250 code page. */,
    CP_1251 /* Windows-1251 code page. */,
    CP_1252 /* Windows-1252 code page. */,
    CP_1256 /* Windows-1256 code page. */,
    SHIFT_JIS /* Shift_JIS code page. */,
    BIG_5 /* Big 5 code page. */,
    GB_2312 /* GB 2312 code page. */,
    GB_18030 /* GB 18030 code page. */,
    EUC_JP /* EUC_JP code page. */,
    EUC_KR /* EUC_KR code page. */,
    UTF_16_BE /* UTF-16BE code page. */,
    UTF_8 /* UTF-8, also compatible with ASCII and ISO-8859-1. */,
    UTF_16_LE /* UTF-16LE code page. */,
    UTF_32_BE /* UTF-32BE code page. */,
    UTF_32_LE /* UTF-32LE code page. */,
    BINARY /* Interpret the data simply as bytes and do not attempt to interpret characters. */;

    companion object {

        /**
         * Constant names are the JSON form, so renaming a constant breaks JSON written earlier. An
         * unknown name throws IllegalArgumentException.
         */
        @JvmStatic
        fun fromJson(json: String): CharacterEncoding = CharacterEncoding.valueOf(json)
    }

    /**
     * Returns the constant name, which fromJson accepts back.
     */
    fun toJson(): String = name
}
