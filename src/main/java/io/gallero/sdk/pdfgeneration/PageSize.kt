package io.gallero.sdk.pdfgeneration

/// The size of each PDF page.
enum class PageSize {
    /// Set the letter document size.
    LETTER,

    /// Set the legal document size.
    LEGAL,

    /// Set the a3 document size.
    A3,

    /// Set the a4 document size.
    A4,

    /// Set the a5 document size.
    A5,

    /// Set the b4 document size.
    B4,

    /// Set the b5 document size.
    B5,

    /// Set the executive document size.
    EXECUTIVE,

    /// Set the US4x6 document size.
    US4x6,

    /// Set the US4x8 document size.
    US4x8,

    /// Set the US5x7 document size.
    US5x7,

    /// Set the comm10Env document size.
    COMM10,

    /// Set the custom document size.
    CUSTOM;

    /**
     * Names are the JSON values, including the mixed-case US4x6, US4x8 and US5x7, so fromJson
     * needs an exact match.
     */
    fun toJson() : String {
        return name;
    };

    companion object {
        /**
         * Throws IllegalArgumentException for any string that is not a constant name.
         */
        @JvmStatic
        fun fromJson(json: String): PageSize = valueOf(json)
    }
};
