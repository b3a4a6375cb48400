/*
 * Creates scanners; an engine mode given to the factory replaces the configuration's mode on a
 * copy, so the caller's configuration object is unchanged.
 */
package io.gallero.sdk.documentscanner

import io.gallero.common.Result

class DocumentScannerFactory(
    private val documentScannerEngineMode: DocumentScannerEngineMode? = null
) : IDocumentScannerFactory {

    override fun create(configuration: DocumentScannerConfiguration): Result<DocumentScanner> =
        documentScannerEngineMode?.let {
            GalleroSdkDocumentScanner.create(configuration.copy(engineMode = it))
        } ?: GalleroSdkDocumentScanner.create(configuration)
}
