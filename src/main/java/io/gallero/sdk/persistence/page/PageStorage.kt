package io.gallero.sdk.persistence.page

/**
 * Page storage: directory names and the image types stored for a page.
 */
interface PageStorage {

    /**
     * Represents the different image types of a page together with their file names.
     */
    enum class ImageType(val fileName: String) {

        /**
         * Each full image type is paired with a _PREVIEW entry.
         */
        ORIGINAL_IMAGE("original_image"),
        ORIGINAL_IMAGE_PREVIEW("original_image_preview"),

        DOCUMENT_IMAGE("document_image"),
        DOCUMENT_IMAGE_PREVIEW("document_image_preview"),

        UNFILTERED_DOCUMENT_IMAGE("unfiltered_document_image"),
        UNFILTERED_DOCUMENT_IMAGE_PREVIEW("unfiltered_document_image_preview"),

        /**
         * Unlike the other names, this one ends with an underscore and has no full-size
         * counterpart.
         */
        FILTERED_PREVIEW("filtered_preview_");
    }

    companion object {
        /**
         * The LEGACY_ directory names are kept as constants separate from the current
         * PAGES_DIR_NAME.
         */
        const val PAGES_DIR_NAME = "pages"
        const val LEGACY_PAGES_DIR_NAME = "snapping_pages"
        const val LEGACY_DRAFT_PAGES_DIR_NAME = "draft_snapping_pages"
    }
}
