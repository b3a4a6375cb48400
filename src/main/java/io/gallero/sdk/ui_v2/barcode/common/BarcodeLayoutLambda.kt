/*
 * Returns a placement block that places the placeable at the offsets, truncated to integer pixels.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.ui.layout.Placeable

internal fun BarcodeLayoutLambda(
    placeable: Placeable,
    offsetX: Float,
    offsetY: Float,
): Placeable.PlacementScope.() -> Unit = {
    placeable.place(offsetX.toInt(), offsetY.toInt())
}
