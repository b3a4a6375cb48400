package io.gallero.sdk.persistence.page

import io.gallero.sdk.imageprocessing.ParametricFilter
import java.io.File

/**
 * Resolves where the page files of a document live. Every method only builds a path and does not
 * create or check the file. Callers write into these locations after creating the page directory
 * themselves, as the page processor does. Every per-page file sits inside getPageDir, so page IDs
 * must be unique within one document or their images overwrite each other.
 */
interface DocumentPageStorage : PageStorage {
    /**
     * The directory where page artifacts belong to the particular document are stored
     * @param documentId the document ID
     */
    fun getPagesDirectory(documentId: String): File

    /**
     * The unique directory per one page, whose id is specified
     * @param pageId the  page ID
     */
    fun getPageDir(pageId: String, documentId: String): File

    /**
     * The "original" image of the page
     * @param pageId the page ID
     */
    fun getOriginalImage(pageId: String, documentId: String): File

    /**
     * The "original" image preview of the page
     * @param pageId the page ID
     */
    fun getOriginalImagePreview(pageId: String, documentId: String): File

    /**
     * The image with document detection & perspective correction
     * applied to the original image.
     * No filter applied.
     * @param pageId the page ID
     */
    fun getDocumentImage(pageId: String, documentId: String): File

    /**
     * The preview of document image with document detection & perspective correction
     * applied to the original image.
     * No filter applied.
     * @param pageId the page ID
     */
    fun getDocumentImagePreview(pageId: String, documentId: String): File

    /**
     * The preview image with applied custom filter.
     * @param pageId the page ID
     */
    fun getFilteredImagePreview(
        pageId: String,
        documentId: String,
        parametricFilter: ParametricFilter
    ): File

    /**
     * All the preview image files saved for particular page ID
     * @param pageId the page ID
     */
    fun getFilteredImagePreviews(pageId: String, documentId: String): List<File>

    /**
     * The unfiltered document image of the page.
     * No filter applied.
     * @param pageId the page ID
     */
    fun getUnfilteredDocumentImage(pageId: String, documentId: String): File

    /**
     * The preview of the unfiltered document image.
     * No filter applied.
     * @param pageId the page ID
     */
    fun getUnfilteredDocumentImagePreview(pageId: String, documentId: String): File

    /**
     * The IDs (or directory names) of previously stored pages.
     */
    fun getStoredPages(documentId: String): List<String>
}
