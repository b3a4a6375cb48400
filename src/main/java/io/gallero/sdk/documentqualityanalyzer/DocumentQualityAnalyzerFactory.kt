package io.gallero.sdk.documentqualityanalyzer

import io.gallero.common.Result

/**
 * Factory for creating [DocumentQualityAnalyzer] instances.
 */
class DocumentQualityAnalyzerFactory : IDocumentQualityAnalyzerFactory {

    /**
     * Creates a new instance of the [DocumentQualityAnalyzer] and initializes it with the specified [configuration].
     * @param configuration - configuration of document quality analyzer
     * @return DocumentQualityAnalyzer instance.
     */
    override fun create(configuration: DocumentQualityAnalyzerConfiguration): Result<DocumentQualityAnalyzer> = GalleroSdkDocumentQualityAnalyzer.create(configuration) as Result<DocumentQualityAnalyzer>
}
