package io.gallero.sdk.documentscanner

import io.gallero.common.Result

class DocumentEnhancerFactory : IDocumentEnhancerFactory {
    /**
     * Each call delegates to GalleroSdkDocumentEnhancer.create(), so creation failure comes back
     * inside the Result.
     */
    override fun create(): Result<DocumentEnhancer> = GalleroSdkDocumentEnhancer.create()
}
