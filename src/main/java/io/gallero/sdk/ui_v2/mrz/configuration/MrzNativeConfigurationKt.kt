@file:JvmName("MrzNativeConfigurationKt")

package io.gallero.sdk.ui_v2.mrz.configuration

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Exposes the current [MrzNativeConfiguration].
 */
internal val LocalMrzNativeConfiguration = staticCompositionLocalOf { MrzNativeConfiguration() }
