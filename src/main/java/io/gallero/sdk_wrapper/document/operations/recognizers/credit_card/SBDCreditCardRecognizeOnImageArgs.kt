/*
 * Holds the input for one credit card recognition run, pairing an image input with a credit card
 * scanner configuration.
 */
package io.gallero.sdk_wrapper.document.operations.recognizers.credit_card

import androidx.annotation.Keep
import io.gallero.sdk.creditcard.CreditCardScannerConfiguration
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDCreditCardRecognizeOnImageArgs(
    val image: SBImageInput = SBImageInput(),
    val configuration: CreditCardScannerConfiguration = CreditCardScannerConfiguration()
)
