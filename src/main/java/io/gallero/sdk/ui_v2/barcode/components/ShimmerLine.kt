/*
 * Returns a composable lambda that draws one square box of the given size with the shared corner
 * radius, filled with whatever Brush it is called with. The brush is supplied on each call, so the
 * same lambda can be drawn with a changing brush.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

internal fun shimmerLine(
    size: Dp,
): @Composable (Brush) -> Unit = { brush ->
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(recommendedCornerRadius))
            .background(brush)
    )
}
