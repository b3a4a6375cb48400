/*
 * Deletes stored SDK data by delegating to three collaborators. The document store strategy
 * handles document files, thumbnails and the whole snapped documents directory. The two page
 * storage processors handle per-page data, one for saved pages and one for drafts. The class keeps
 * no state, so its methods can be called in any order.
 */
package io.gallero.sdk.persistence.cleanup

import annotations.ExperimentalZoomApi
import io.gallero.sdk.entity.Document
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.persistence.page.legacy.PageStorageProcessor
import io.gallero.sdk.persistence.page.legacy.draft.DraftPageStorageProcessor

@ExperimentalZoomApi
class Cleaner(
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val pageStorageProcessor: PageStorageProcessor,
    private val draftPageStorageProcessor: DraftPageStorageProcessor
) {

    /**
     * Deletes all draft pages data.
     */
    fun cleanUpAllDraftPagesData() {
        draftPageStorageProcessor.eraseAllPagesData()
    }

    /**
     * Deletes document data
     */
    fun cleanUpDocumentData(document: Document) {
        // Removes the named document file first and then the whole directory of that document id.
        // An IOException is logged inside the strategy, not thrown.
        documentStoreStrategy.eraseDocument(document.id, document.name)
    }

    /**
     * Deletes the stored document thumbnail.
     */
    fun cleanUpDocumentThumbnail(document: Document) {
        documentStoreStrategy.eraseDocumentThumbnail(document.id)
    }

    /**
     * Deletes the given draft pages data.
     */
    fun cleanUpDraftPagesData(pages: List<Page>) {
        // Pages are erased one by one in list order. An empty list does nothing.
        pages.forEach { page ->
            draftPageStorageProcessor.erasePageData(page)
        }
    }

    /**
     * Deletes the given pages data.
     */
    fun cleanUpPagesData(pages: List<Page>) {
        // Same as the draft variant, but it goes through the regular page processor, so draft
        // copies of these pages remain.
        pages.forEach { page ->
            pageStorageProcessor.erasePageData(page)
        }
    }

    /**
     * Deletes the whole snapped documents directory.
     */
    fun cleanUpSnappedDocumentsData(): Boolean =
        documentStoreStrategy.documentsDir.deleteRecursively()
}
