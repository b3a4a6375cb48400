/*
 * Draws loading placeholders for barcode list entries. BarcodeItemLoadingLayout builds a
 * shimmering row: an optional square thumbnail followed by a full-width bar.
 * BarcodeListPlaceholderItem hands its arguments to PlaceholderBarcodeListCell with a default
 * Modifier. Both take the compact flag and the sheet content from the caller.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent

/** Shimmering placeholder row shown in place of a barcode item. */
@Composable
@Suppress("FunctionName")
internal fun BarcodeItemLoadingLayout(compact: Boolean, sheetContent: SheetContent) {
    Row(modifier = Modifier.padding(16.dp).fillMaxWidth(1f), verticalAlignment = Alignment.CenterVertically) {
        // Compact rows are taller, 82dp against 42dp, and this one value sets both sides of the
        // square thumbnail and the bar's height.
        val height = if (compact) 82.dp else 42.dp

        // The thumbnail and its 16dp spacer appear only when the sheet content enables item
        // images; otherwise the bar starts right after the row's 16dp padding.
        if (sheetContent.barcodeItemImageVisible) {
            BoxWithConstraints(modifier = Modifier.shimmer(showShimmer = true)) {
                Box(
                    modifier = Modifier
                        .size(height = height, width = height)
                        .clip(RoundedCornerShape(4.dp))
                        .background(color = GalleroColors.ShimmerEffectBackground)
                )
            }
            Spacer(modifier = Modifier.width(width = 16.dp))
        }
        // the non-compact layout keeps 40dp free at the end of the row
        val endPadding = if (compact) 0.dp else 40.dp
        // The bar fills the remaining width, and its end padding comes before the clip and
        // background, so the 40dp gap stays unpainted.
        BoxWithConstraints(modifier = Modifier.shimmer(showShimmer = true)) {
            Box(
                modifier = Modifier
                    .padding(end = endPadding)
                    .height(height = height)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .background(color = GalleroColors.ShimmerEffectBackground)
            )
        }
    }
}

/** Placeholder list cell for the given sheet content. */
@Composable
@Suppress("FunctionName")
internal fun BarcodeListPlaceholderItem(sheetContent: SheetContent, compact: Boolean) {
    PlaceholderBarcodeListCell(Modifier, sheetContent, compact)
}
