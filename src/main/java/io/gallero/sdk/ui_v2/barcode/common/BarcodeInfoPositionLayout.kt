/*
 * Builds a layout measure block that measures the item with the incoming constraints and reports
 * the item's own size as the layout size. It centres the item horizontally on the bounds of the
 * barcode path and places it vertically according to the info position.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemInfoPosition

/**
 * Measure block that positions the item relative to the bounds of the barcode path
 */
internal fun BarcodeInfoPositionLayout(
    path: Path,
    position: BarcodeItemInfoPosition,
    stacked: Boolean,
): MeasureScope.(Measurable, Constraints) -> MeasureResult = { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    val bounds = path.getBounds()
    val width = placeable.width
    val height = placeable.height
    val placeX = bounds.center.x - width / 2
    val placeY = when (position) {
        // When stacked is true, the item's top sits 8 dp below the path centre. Otherwise the item
        // is vertically centred on the path.
        BarcodeItemInfoPosition.STACKED -> {
            if (stacked) bounds.center.y + 8.dp.toPx()
            else bounds.center.y - height / 2
        }
        // DISABLED uses the same placement as BELOW: the item's top edge sits 10 dp under the
        // bottom of the path bounds.
        BarcodeItemInfoPosition.DISABLED, BarcodeItemInfoPosition.BELOW ->
                bounds.center.y + bounds.height / 2 + 10.dp.toPx()
        // The item's own height is subtracted so that its bottom edge ends 10 dp above the top of
        // the path bounds.
        BarcodeItemInfoPosition.ABOVE ->
                bounds.center.y - bounds.height / 2 - height - 10.dp.toPx()
    }

    layout(width, height, placementBlock = BarcodeLayoutLambda(placeable, placeX, placeY))
}
