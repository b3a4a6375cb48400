/*
 * Holds the arguments for analyzing one image's document quality, with defaults for both the image
 * input and the analyzer configuration.
 */
package io.gallero.sdk_wrapper.document.operations.doc_analyzer

import androidx.annotation.Keep
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerConfiguration
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDDocumentQualityAnalyzeOnImage(
  val image: SBImageInput = SBImageInput(),
  val configuration: DocumentQualityAnalyzerConfiguration = DocumentQualityAnalyzerConfiguration()
)
