/*
 * Holds the input for one document data extraction run, pairing an image input with a document
 * data extractor configuration.
 */
package io.gallero.sdk_wrapper.document.operations.recognizers.doc_data_extractor

import androidx.annotation.Keep
import io.gallero.sdk.documentdata.DocumentDataExtractorConfiguration
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDDocDataExtractorRecognizeOnImageArgs(
    val image: SBImageInput = SBImageInput(),
    val configuration: DocumentDataExtractorConfiguration = DocumentDataExtractorConfiguration()
)
