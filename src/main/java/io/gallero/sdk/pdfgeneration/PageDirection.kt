package io.gallero.sdk.pdfgeneration

/// The direction of each PDF page.
enum class PageDirection {
    /// Set the actual size as pdf output size.
    PORTRAIT,

    /// Swap width and height of the actual size.
    LANDSCAPE,

    /// Set orientation automatically
    AUTO;

    /**
     * The JSON form is the exact constant name. fromJson throws IllegalArgumentException on any
     * other string.
     */
    fun toJson() : String {
        return name;
    };

    companion object {
        @JvmStatic
        fun fromJson(json: String): PageDirection = valueOf(json)
    }
};
