package io.gallero.sdk.documentdata

import io.gallero.common.Result

class DocumentDataExtractorFactory :
    IDocumentDataExtractorFactory {

    /**
     * Creation is delegated to GalleroSdkDocumentDataExtractor on every call; nothing is cached
     * here.
     */
    override fun create(
        configuration: DocumentDataExtractorConfiguration
    ): Result<DocumentDataExtractor> {
        return GalleroSdkDocumentDataExtractor
            .create(configuration)
    }
}
