@file:JvmName("CreditCardNativeConfigurationKt")

package io.gallero.sdk.ui_v2.creditcard.configuration

import androidx.compose.runtime.staticCompositionLocalOf

/** Composition Local holding the credit card native configuration */
val LocalCreditCardNativeConfiguration = staticCompositionLocalOf<CreditCardNativeConfiguration> {
  // Used when no provider supplies a value, so continuous scanning is off.
  CreditCardNativeConfiguration()
}
