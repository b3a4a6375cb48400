package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.Palette

/** The colour that [select] picks from the screen's palette, e.g. `paletteColor { sbColorOutline }`. */
@Composable
fun paletteColor(select: Palette.() -> GalleroColor): Color = LocalColorResolver.current.palette.select().colorOrPalette()
