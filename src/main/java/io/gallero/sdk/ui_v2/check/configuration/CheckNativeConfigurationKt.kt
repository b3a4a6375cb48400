/*
 * Makes the native check configuration available to Compose. A composable that reads it with no
 * provider above it gets a default instance, so continuous scanning is off.
 */
@file:JvmName("CheckNativeConfigurationKt")

package io.gallero.sdk.ui_v2.check.configuration

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalCheckNativeConfiguration: ProvidableCompositionLocal<CheckNativeConfiguration> = staticCompositionLocalOf {
    CheckNativeConfiguration()
}
