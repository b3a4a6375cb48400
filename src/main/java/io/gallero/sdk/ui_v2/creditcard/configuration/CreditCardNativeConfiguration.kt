package io.gallero.sdk.ui_v2.creditcard.configuration

// Configuration of the Credit Card scanning.
data class CreditCardNativeConfiguration(
  val enableContinuousScanning: Boolean = false,
)
