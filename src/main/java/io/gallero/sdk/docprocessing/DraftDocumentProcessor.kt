package io.gallero.sdk.docprocessing

import io.gallero.sdk.entity.DocumentDraft
import java.io.IOException

/** Turns a document draft into the document's file. */
interface DraftDocumentProcessor {
    @Throws(IOException::class)
    fun processDocument(documentDraft: DocumentDraft): DocumentProcessingResult
}
