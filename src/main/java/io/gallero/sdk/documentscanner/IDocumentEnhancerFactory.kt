package io.gallero.sdk.documentscanner

import io.gallero.common.Result

/**
 * Creates the enhancer that straightens documents.
 */
interface IDocumentEnhancerFactory {
    fun create(): Result<DocumentEnhancer>
}
