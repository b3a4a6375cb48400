/*
 * Builds a loading placeholder that mirrors the text column of a barcode list cell, painting every
 * block with the brush passed to the lambda. The column's height and end padding come from the
 * caller. The title and subtitle bars follow SheetContent visibility, while the larger block
 * depends only on showSubtitle.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent

internal fun shimmerPlaceholder(
    endPadding: Dp,
    height: Dp,
    sheetContent: SheetContent,
    showSubtitle: Boolean,
): @Composable (Brush) -> Unit = { shimmerBrush ->
    Column(
        modifier = Modifier
            .padding(end = endPadding)
            .height(height)
            .fillMaxWidth()
    ) {
        // The full-width 16dp title bar and its 4dp gap match the title line and spacer in the
        // real cell.
        if (sheetContent.barcodeItemTitle.visible) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .clip(RoundedCornerShape(recommendedCornerRadius))
                    .background(shimmerBrush)
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        // The subtitle bar is a fixed 57dp wide, whatever subtitle text the real row would show.
        if (sheetContent.barcodeItemSubtitle.visible) {
            Box(
                Modifier
                    .width(57.dp)
                    .height(16.dp)
                    .clip(RoundedCornerShape(recommendedCornerRadius))
                    .background(shimmerBrush)
            )
            // The 6dp gap is added only when the 120 by 40dp block follows, matching the cell's
            // gap before its counter panel.
            if (showSubtitle) Spacer(modifier = Modifier.height(6.dp))
        }
        // This block ignores barcodeItemSubtitle.visible. With the subtitle hidden and
        // showSubtitle true, it comes straight after the title's 4dp gap, or at the top if the
        // title is hidden too.
        if (showSubtitle) {
            Box(
                Modifier
                    .width(120.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(recommendedCornerRadius))
                    .background(shimmerBrush)
            )
        }
    }
}
