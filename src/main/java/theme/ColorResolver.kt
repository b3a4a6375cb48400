package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import io.gallero.sdk.ui_v2.common.Palette

/** Resolves named colour references ("?name") against the screen's palette. */
class ColorResolver(val palette: Palette = Palette())

/** The screen's colour resolver; the default palette when a screen provides none. */
val LocalColorResolver: ProvidableCompositionLocal<ColorResolver> = staticCompositionLocalOf { ColorResolver() }
