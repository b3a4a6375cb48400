package io.gallero.sdk.docprocessing.legacy

import annotations.ExperimentalZoomApi
import io.gallero.common.Result
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.draft.DraftPageFileStorage

/**
 * Page processor for [Page] from a draft.
 * Any processing operation applied to a particular pages directly affects on the page files.
 */
@ExperimentalZoomApi
internal class DraftPageProcessor(
    fileIOProcessor: FileIOProcessor,
    draftPageFileStorage: DraftPageFileStorage,
    documentScannerWrapper: Result<DocumentScanner>
) : PageProcessor(
    fileIOProcessor = fileIOProcessor,
    pageFileStorage = draftPageFileStorage,
    documentScannerWrapper = documentScannerWrapper
)
