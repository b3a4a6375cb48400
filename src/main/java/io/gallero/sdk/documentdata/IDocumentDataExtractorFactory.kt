package io.gallero.sdk.documentdata

import io.gallero.common.Result

/** Factory for document data extractors. */
interface IDocumentDataExtractorFactory {

    /** @param configuration Configuration of the extractor.
     *  @returns The new document data extractor object. */
    fun create(configuration: DocumentDataExtractorConfiguration = DocumentDataExtractorConfiguration()): Result<DocumentDataExtractor>
}
