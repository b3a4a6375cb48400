/*
 * Wraps a barcode list row in optional swipe-to-delete behaviour. When swiping is enabled, the row
 * sits inside Material SwipeToDismiss and only end-to-start swipes are allowed. Behind the row, a
 * colored box shows a trash icon at the end edge, with both colors taken from the SwipeToDelete
 * config. Inside the swipe, a supplied placeholder replaces the cell while the item is loading or
 * has failed. The caller passes in the DismissState and so owns it; this code does not react to
 * the dismissal itself.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.Icon
import androidx.compose.material.SwipeToDismiss
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.gallero.sdk.ui_v2.barcode.common.BarcodeCommonResources
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SwipeToDelete
import io.gallero.sdk.ui_v2.common.GalleroColor

@Composable
internal fun CellBackgroundForDismiss(delete: SwipeToDelete) {
    // End alignment plus 29 dp of end padding puts the icon on the side that an end-to-start swipe
    // uncovers.
    Box(
        contentAlignment = Alignment.CenterEnd,
        modifier = Modifier
            .fillMaxSize()
            .height(114.dp)
            .background(delete.backgroundColor.colorOrPalette())
            .padding(end = 29.dp)
    ) {
        Icon(
            painter = painterResource(id = BarcodeCommonResources.drawable.ic_trash),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = delete.iconColor.colorOrPalette()
        )
    }
}

@Composable
private fun ListCellOrPlaceholder(
    data: BarcodeFormattedData,
    listCell: @Composable () -> Unit,
    placeholder: (@Composable () -> Unit)?,
) {
    // Without a placeholder, the list cell is drawn even for items that are loading or have
    // failed.
    if (placeholder != null && (data.isLoading || data.isError)) placeholder()
    else listCell()
}

@Composable
fun MaybeSwipeToDismiss(
    enabled: Boolean,
    item: BarcodeFormattedData,
    config: SwipeToDelete,
    dismissState: DismissState,
    listCell: @Composable () -> Unit,
    placeholder: (@Composable () -> Unit)?,
) {
    // When swiping is disabled, the placeholder is never used: listCell is drawn directly,
    // whatever the item's loading or error state.
    if (enabled) SwipeToDismiss(
        state = dismissState,
        modifier = Modifier.fillMaxSize(),
        directions = setOf(DismissDirection.EndToStart),
        background = { CellBackgroundForDismiss(config) },
        dismissContent = {
            ListCellOrPlaceholder(
                data = item,
                listCell = listCell,
                placeholder = placeholder,
            )
        },
    ) else listCell()
}

@Preview
@Composable
private fun SwipeToDismissPreview() {
    // Sets preview colors on the swipeToDelete part of a default MultipleScanningMode config and
    // draws only the background.
    MultipleScanningMode().sheetContent.swipeToDelete.apply {
        iconColor = GalleroColor("#AA0000")
        backgroundColor = GalleroColor("#009999")
    }.run { CellBackgroundForDismiss(this) }
}
