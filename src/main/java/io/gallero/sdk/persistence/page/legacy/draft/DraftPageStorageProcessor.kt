/*
 * Moves a finished draft page's folder from draft storage into main page storage. The draft
 * storage is given to PageStorageProcessor as pageStorage, and mainPageStorage is kept only as the
 * target of the move.
 */
package io.gallero.sdk.persistence.page.legacy.draft

import annotations.ExperimentalZoomApi
import io.gallero.common.Result
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.persistence.page.legacy.LegacyPageStorage
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.persistence.page.legacy.PageStorageProcessor
import java.io.IOException

@ExperimentalZoomApi
class DraftPageStorageProcessor(
    documentScannerWrapper: Result<DocumentScanner>,
    draftPageStorage: DraftPageStorage,
    private val mainPageStorage: LegacyPageStorage,
    pageStorageSettings: PageStorageSettings, imageFileIOProcessor: ImageFileIOProcessor
) : PageStorageProcessor(documentScannerWrapper, draftPageStorage, pageStorageSettings, imageFileIOProcessor){

    fun finalizeDraftPage(page: Page) {
        try {
            // Both directories are looked up by the same pageId, so the page keeps its id after
            // the move.
            val draftPageDir = pageStorage.getPageDir(page.pageId)
            val pageStorageDraftPageDir = mainPageStorage.getPageDir(page.pageId)
            // A missing draft folder is skipped without error, so calling this for a page with no
            // draft does nothing.
            if (draftPageDir.exists() && draftPageDir.isDirectory) {
                // File.renameTo signals failure only by returning false, so that case is turned
                // into an IOException here.
                if (!draftPageDir.renameTo(pageStorageDraftPageDir)) {
                    throw IOException("Couldn't move draft pages")
                }
            }
        } catch (e: IOException) {
            // I/O failures are logged and passed on, so callers know the move did not happen.
            logger.logException(e)
            throw e
        }
    }
}
