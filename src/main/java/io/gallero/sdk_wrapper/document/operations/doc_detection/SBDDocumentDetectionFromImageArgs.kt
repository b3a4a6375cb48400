/*
 * Holds the arguments for detecting a document on an image: an image input and a scanner
 * configuration. Both have defaults, so a caller may leave either out.
 */
package io.gallero.sdk_wrapper.document.operations.doc_detection

import androidx.annotation.Keep
import io.gallero.sdk.documentscanner.DocumentScannerConfiguration
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDDocumentDetectionFromImageArgs(
        val image: SBImageInput = SBImageInput(),
        val configuration: DocumentScannerConfiguration = DocumentScannerConfiguration()
)
