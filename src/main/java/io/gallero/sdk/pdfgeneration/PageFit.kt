package io.gallero.sdk.pdfgeneration

/// The position and fit of each PDF page.
enum class PageFit {
    /// Fit the image in the middle of a given page size.
    /// If the content is fully defined by width and height, the content can have blank areas on its borders.
    FIT_IN,

    /// Fit the image and fill the page.
    /// If the content is fully defined by width and height, the content can be clipped by the page border.
    FILL_IN,

    /// Fit the content in the page, without regarding its aspect ratio.
    STRETCH,

    /// Draw the image in the middle of the page with NO transformation matrix, faithful copy of pixels.
    /// So pay attention that a big image can generate a big document.
    NONE;

    /**
     * Serialized as the constant name, so renaming a constant changes the JSON and stops older
     * values from being read.
     */
    fun toJson() : String {
        return name;
    };

    companion object {
        /**
         * valueOf is case-sensitive and throws IllegalArgumentException on unknown names.
         */
        @JvmStatic
        fun fromJson(json: String): PageFit = valueOf(json)
    }
};
