/*
 * Reuses PageFileStorage unchanged for draft pages. The draft processor, draft storage and file
 * I/O processor are passed straight to it, with nothing added.
 */
package io.gallero.sdk.persistence.page.legacy.draft

import annotations.ExperimentalZoomApi
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage

@ExperimentalZoomApi
internal class DraftPageFileStorage(
    draftPageStorageProcessor: DraftPageStorageProcessor,
    draftPageStorage: DraftPageStorage,
    fileIOProcessor: FileIOProcessor
) : PageFileStorage(draftPageStorageProcessor, draftPageStorage, fileIOProcessor) {
}
