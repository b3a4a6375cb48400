/*
 * Bundles the credit card scanner screen configuration with its native configuration, exposing
 * both as plain Java fields.
 */
package app.providers

import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardNativeConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration

class CreditCardScreenArgs(@JvmField val configuration: CreditCardScannerScreenConfiguration, @JvmField val nativeConfiguration: CreditCardNativeConfiguration)
