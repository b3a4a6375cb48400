/*
 * Holds the input for one check recognition run, pairing an image input with a check scanner
 * configuration.
 */
package io.gallero.sdk_wrapper.document.operations.recognizers.check

import androidx.annotation.Keep
import io.gallero.sdk.check.CheckScannerConfiguration
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDCheckRecognizeOnImageArgs(
    val image: SBImageInput = SBImageInput(),
    val configuration: CheckScannerConfiguration = CheckScannerConfiguration()
)
