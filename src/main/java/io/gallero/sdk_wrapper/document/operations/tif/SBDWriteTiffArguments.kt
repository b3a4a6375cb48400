/*
 * Carries the images and TIFF settings for generating a TIFF from images; an omitted list defaults
 * to empty.
 */
package io.gallero.sdk_wrapper.document.operations.tif

import androidx.annotation.Keep
import io.gallero.sdk.tiffgeneration.TiffGeneratorParameters
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
data class SBDWriteTiffArguments(
  val images: List<SBImageInput> = listOf(),
  val tiffGeneratorParameters: TiffGeneratorParameters = TiffGeneratorParameters.default()
)
