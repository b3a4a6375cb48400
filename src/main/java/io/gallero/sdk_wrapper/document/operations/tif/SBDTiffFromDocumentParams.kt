/*
 * Carries a document id and TIFF generator settings for building a TIFF from a document, with
 * defaults for both.
 */
package io.gallero.sdk_wrapper.document.operations.tif

import androidx.annotation.Keep
import io.gallero.sdk.tiffgeneration.TiffGeneratorParameters

@Keep
data class SBDTiffFromDocumentParams(
  val documentUuid: String = "",
  val tiffGeneratorParameters: TiffGeneratorParameters = TiffGeneratorParameters.default()
)
