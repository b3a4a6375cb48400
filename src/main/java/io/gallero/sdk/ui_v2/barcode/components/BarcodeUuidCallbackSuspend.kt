/*
 * Checks whether the swipe ended in an end-to-start dismissal, passes the item's uuid to the
 * delete callback, and then snaps the state back to Default.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.animation.core.tween
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData

internal suspend fun barcodeUuidCallbackSuspend(
    dismissState: DismissState,
    deleteCallback: (String) -> Unit,
    data: BarcodeFormattedData
) {
    if (dismissState.isDismissed(DismissDirection.EndToStart)) {
        deleteCallback(data.uuid)
        // The 1 ms tween resets the row almost at once, so that the row does not stay in its
        // dismissed state.
        dismissState.animateTo(DismissValue.Default, tween(1))
    }
}
