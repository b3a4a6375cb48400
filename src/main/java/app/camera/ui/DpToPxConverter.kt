/*
 * Converts a fixed Dp to pixels with the given density, ignoring the Float argument.
 */
package app.camera.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class DpToPxConverter(val dp: Dp) : (Density, Float) -> Float {
    override fun invoke(density: Density, unused: Float): Float = with(density) {
        dp.toPx()
    }
}
