/*
 * Builds one single-page document draft for each page of a snapping draft. Each document gets its
 * own random id, and its OCR is not scheduled yet.
 */
package io.gallero.sdk.docprocessing.draft

import app.ocr.OcrStatus
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.entity.SnappingDraft
import java.util.UUID

/**
 * Extracts [DocumentDraft] for each [SnappingDraft] page.
 */
internal class MultipleDocumentsDraftExtractor : DocumentDraftExtractor {

    override fun extract(draft: SnappingDraft): Array<DocumentDraft> {
        val count = draft.size()
        val array = arrayOfNulls<DocumentDraft>(count)

        for (i in 0 until count) {
            // Every document gets the same draft name plus .pdf, and no unique name is requested
            // here, unlike the combined extractor.
            val name = "${draft.documentName}.pdf"
            val document = Document().also {
                it.id = UUID.randomUUID().toString()
                it.name = name
                it.pagesCount = 1
                it.ocrStatus = OcrStatus.NOT_SCHEDULED
            }
            array[i] = DocumentDraft(document, listOf(draft.getPage(i)))
        }
        // The loop fills every slot, so this never throws. With zero pages it returns an empty
        // array.
        return array.requireNoNulls()
    }
}
