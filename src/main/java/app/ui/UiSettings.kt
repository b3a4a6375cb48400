package app.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The document scanner flow's UI settings, which its host provides. */
class UiSettings

val LocalUiSettings: ProvidableCompositionLocal<UiSettings> = staticCompositionLocalOf { UiSettings() }
