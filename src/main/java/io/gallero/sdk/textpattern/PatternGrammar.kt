package io.gallero.sdk.textpattern

/**
 * Defines the recognized special characters in the pattern and their meaning.
 */
public enum class PatternGrammar {

    /**
     * With this grammar the following characters are recognized:
     *
     * - `?` a single arbitrary character. One or more occurrences of this character
     *        in the pattern leads to an exact match of the number of characters in the
     *        definition and recognized text.
     *
     * - `*` enables an arbitrary number (including 0) of arbitrary characters
     *
     * - `\` escape character, allows putting either `?` or `*` into pattern without
     *       being interpreted as specified above.
     */
    WILDCARD,

    /**
     * Full regular expression syntax.
     */
    REGEX

    /**
     * This semicolon ends the constant list and is required before any members.
     */
    ;

    /** @suppress */
    public fun toJson(): String = name

    /**
     * The argument must be exactly a constant name such as "REGEX", or valueOf throws. toJson
     * writes that name, so the two round-trip.
     */
    public companion object {
        /** @suppress */
        @JvmStatic
        public fun fromJson(json: String): PatternGrammar = valueOf(json)
    }

}
