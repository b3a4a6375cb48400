/*
 * Holds the input for one MRZ recognition run, pairing an image input with an MRZ scanner
 * configuration.
 */
package io.gallero.sdk_wrapper.document.operations.recognizers.mrz

import androidx.annotation.Keep
import io.gallero.sdk.mrz.MrzScannerConfiguration
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDMrzRecognizeOnImageArgs(
    val image: SBImageInput = SBImageInput(),
    val configuration: MrzScannerConfiguration = MrzScannerConfiguration()
)
