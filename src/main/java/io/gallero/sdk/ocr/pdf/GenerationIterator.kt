package io.gallero.sdk.ocr.pdf

import io.gallero.sdk.ocr.Page

/**
 * Drives generation one page per call: results cover only pages processed so far, so loop until
 * generateNextPage returns false, then recycle.
 */
interface GenerationIterator {

    /**
     * Generate next page for document
     * @return true if this page was successfully generated, or false if there are no new pages left
     */
    fun generateNextPage(): Boolean

    /**
     * Get index of the last processed page
     */
    fun getLastProcessedPosition(): Int

    /**
     * get plain text detected on all pages (that were already processed by [generateNextPage])
     */
    fun getDetectedText(): String

    /**
     * Get [Page] objects corresponding to all pages (that were already processed by [generateNextPage])
     */
    fun getDetectedOcrPages(): List<Page>

    /**
     * Free all resources taken by this object.
     */
    fun recycle()
}
