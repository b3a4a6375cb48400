/*
 * Creates a DocumentScanner from a configuration, returning it wrapped in a Result.
 */
package io.gallero.sdk.documentscanner

import io.gallero.common.Result

interface IDocumentScannerFactory {
    fun create(configuration: DocumentScannerConfiguration = DocumentScannerConfiguration.default()): Result<DocumentScanner>
}
