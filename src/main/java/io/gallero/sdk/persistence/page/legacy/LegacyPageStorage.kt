package io.gallero.sdk.persistence.page.legacy

import annotations.ExperimentalZoomApi
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.persistence.page.PageStorage
import java.io.File

/**
 * Adds file-level access on top of PageStorage: each page's original, document, unfiltered and
 * filtered preview images, all looked up by page id. Implementations differ only in where
 * getPagesDirectory places the base directory. CustomPageStorage and InternalPageStorage both use
 * a snapping_pages subdirectory.
 */
@ExperimentalZoomApi
interface LegacyPageStorage : PageStorage {

    /**
     * Get or create base pages directory
     * @return pages directory
     */
    fun getPagesDirectory(): File

    /**
     * Get or create pageDir.
     * @return page directory
     */
    fun getPageDir(pageId: String): File

    /**
     * Get file containing image data of the document image.
     * @return file containing image data of the document image.
     */
    fun getDocumentImage(pageId: String): File

    /**
     * Get file containing original image data.
     * @return file containing original image data.
     */
    fun getOriginalImage(pageId: String): File

    /**
     * Get filtered image preview.
     * @return file handle
     */
    fun getFilteredImagePreview(pageId: String, parametricFilter: ParametricFilter): File

    /**
     * Get list of filtered image previews.
     * @return list of file handles
     */
    fun getFilteredImagePreviews(pageId: String): List<File>

    /**
     * Get preview from the original image
     * @return file handle
     */
    fun getOriginalImagePreview(pageId: String): File

    /**
     * Get preview document image
     * @return file handle
     */
    fun getDocumentImagePreview(pageId: String): File

    /**
     * Stored pages ids from pages directory of current storage
     * @return list of pages ids
     */
    fun getStoredPages(): List<String>

    /**
     * @return file handle of the unfiltered document image
     */
    fun getUnfilteredDocumentImage(pageId: String): File

    /**
     * @return file handle of a preview of the unfiltered document image
     */
    fun getUnfilteredDocumentImagePreview(pageId: String): File

}
