package io.gallero.sdk.documentqualityanalyzer

import io.gallero.common.Result

/**
 * Calling create without arguments uses DocumentQualityAnalyzerConfiguration.default().
 */
interface IDocumentQualityAnalyzerFactory {
    /**
     * Provides a DocumentQualityAnalyzer of the input configuration.
     */
    fun create(configuration: DocumentQualityAnalyzerConfiguration =
                   DocumentQualityAnalyzerConfiguration.default()): Result<DocumentQualityAnalyzer>
}
