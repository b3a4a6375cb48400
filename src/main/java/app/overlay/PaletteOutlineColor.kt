/*
 * Reads the outline colour from a Palette.
 */
package app.overlay

import io.gallero.sdk.ui_v2.common.Palette

internal object PaletteOutlineColor : (Palette) -> Any? {
    override fun invoke(p1: Palette): Any? {
        return p1.sbColorOutline
    }
}
