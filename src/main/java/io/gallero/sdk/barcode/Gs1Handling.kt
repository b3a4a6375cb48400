package io.gallero.sdk.barcode

enum class Gs1Handling {

    /**
     * No GS1 handling, GS1 content in barcodes is parsed 'as is'.
     */
    PARSE,
    /**
     * Check GS1 syntax, but no decoding takes place.
     */
    VALIDATE_STRUCTURE,
    /**
     * If GS1 content is found in an allowed barcode format, then it is always decoded in "light mode", but there are
     * no checks performed on the GS1 decomposition.
     */
    DECODE_STRUCTURE,
    /**
     * GSI content is checked on every level (syntax, decoding, and validity).
     */
    VALIDATE_FULL,
    /**
     * If a barcode contains valid GS1 content, then it is never omitted, no matter if the required decoding succeeded.
     */
    DECODE_FULL;

    companion object {

        /**
         * Accepts only exact constant names as produced by toJson. Other strings, including
         * lowercase ones, throw IllegalArgumentException.
         */
        @JvmStatic
        fun fromJson(json: String): Gs1Handling = Gs1Handling.valueOf(json)
    }

    fun toJson(): String = name
}
