package io.gallero.sdk.ui_v2.barcode.configuration

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Settings of the barcode screen that the configuration from the caller does not carry. With
 * continuous scanning the screen stays open after each result.
 */
data class BarcodeNativeConfiguration(
    val enableContinuousScanning: Boolean = false,
)

/** Read by the barcode view when it builds its view model; the default when none is provided. */
val LocalBarcodeNativeConfiguration: ProvidableCompositionLocal<BarcodeNativeConfiguration> =
    staticCompositionLocalOf { BarcodeNativeConfiguration() }
