package app.dataextractor

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Exposes the current [DataExtractorNativeConfiguration].
 */
internal val LocalDataExtractorNativeConfiguration = staticCompositionLocalOf { DataExtractorNativeConfiguration() }
