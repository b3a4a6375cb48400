package io.gallero.sdk.docprocessing.draft

import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.entity.SnappingDraft

/**
 * Basic implementation of the [DocumentDraftExtractor].
 * Extracts [DocumentDraft] from [SnappingDraft].
 * If combined - all pages belongs to 1 [DocumentDraft], otherwise
 * a [DocumentDraft] is extracted for each page.
 */
internal class CompositeDraftExtractor(
    private val combinedExtractor: CombinedDocumentDraftExtractor,
    private val multipleExtractor: MultipleDocumentsDraftExtractor
) : DocumentDraftExtractor {

    override fun extract(draft: SnappingDraft): Array<DocumentDraft> {
        // isCombined picks the extractor: the combined one yields a single DocumentDraft with
        // every page, otherwise one DocumentDraft per page is returned.
        return if (draft.isCombined) {
            combinedExtractor.extract(draft)
        } else {
            multipleExtractor.extract(draft)
        }
    }
}
