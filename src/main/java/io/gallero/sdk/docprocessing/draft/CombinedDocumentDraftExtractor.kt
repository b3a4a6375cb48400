/*
 * Turns a whole snapping draft into one document draft that holds all of its pages. The document
 * gets a random id, and its OCR is not scheduled yet.
 */
package io.gallero.sdk.docprocessing.draft

import app.ocr.OcrStatus
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.entity.SnappingDraft
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import java.util.UUID

/**
 * Extracts single [DocumentDraft] from [SnappingDraft].
 * A combined [DocumentDraft] holds multiple pages.
 */
internal class CombinedDocumentDraftExtractor(
    private val documentStore: DocumentStoreStrategy
) : DocumentDraftExtractor {

    override fun extract(draft: SnappingDraft): Array<DocumentDraft> {
        // The .pdf suffix is added before the store is asked for a unique name, so the suffixed
        // name is the one that must be unique.
        val name = documentStore.getUniqueName("${draft.documentName}.pdf")
        val count = draft.size()

        val document = Document().also {
            it.id = UUID.randomUUID().toString()
            it.name = name
            it.pagesCount = count
            it.ocrStatus = OcrStatus.NOT_SCHEDULED
        }

        return arrayOf(DocumentDraft(document, draft.getPages()))
    }
}
