package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import io.gallero.sdk.ui_v2.common.Palette

/**
 * Resolves named colour references ("?name") against the screen's palette, and localization keys
 * ("?key") against the screen's texts.
 */
class ColorResolver(val palette: Palette = Palette(), val localizables: LocalizedStrings = LocalizedStrings())

/** A screen's texts by localization key. */
class LocalizedStrings(val strings: Map<String, String> = emptyMap())

/** The screen's colour resolver; the default palette when a screen provides none. */
val LocalColorResolver: ProvidableCompositionLocal<ColorResolver> = staticCompositionLocalOf { ColorResolver() }
