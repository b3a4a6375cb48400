/*
 * Reports the item's uuid to the delete callback only after an end-to-start dismissal, and then
 * resets the dismiss state to Default.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.animation.core.tween
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData

internal suspend fun dismissUuidCallbackSuspend(
    dismissState: DismissState, deleteCallback: (String) -> Unit, data: BarcodeFormattedData
) {
    if (dismissState.isDismissed(DismissDirection.EndToStart)) {
        deleteCallback(data.uuid)
        // The reset runs after the callback, so the state does not stay in its dismissed value.
        dismissState.animateTo(DismissValue.Default, tween(1))
    }
}
