/*
 * Draws rows for a barcode result list inside a sheet: a filled cell, a loading placeholder cell
 * and a minus/count/plus control for changing an item's count. The counter keeps no state of its
 * own: it takes the current count and an id, and hands that id back through onMinusClick,
 * onCountClick or onPlusClick. The caller must then apply the change and recompose with the new
 * count. Both cells pick a minimum height of 114dp or 74dp from a boolean and paint their Surface
 * with the sheet colour from SheetContent. Previews at the end build a MultipleScanningMode
 * configuration and show the cells and the counter in enabled and disabled states.
 */
package io.gallero.sdk.ui_v2.barcode.components

import app.theme.LocalAppTheme

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent
import io.gallero.sdk.ui_v2.common.GalleroColor
import app.ui.style.ScannerDimens

/**
 * Bordered minus, count and plus control for one list item, whose button states come only from
 * count and maxCount. Leaving maxCount at its default means there is no upper limit, which also
 * changes the lower limit of the minus button.
 */
@Composable
fun BarcodeListItemCounter(
    modifier: Modifier = Modifier,
    manualCountChangeColor: GalleroColor,
    manualCountOutlineColor: GalleroColor,
    count: Int,
    maxCount: Int = Int.MAX_VALUE,
    uuid: String,
    onPlusClick: (id: String) -> Unit,
    onMinusClick: (id: String) -> Unit,
    onCountClick: (id: String) -> Unit
){
    // IntrinsicSize.Min fixes the row height to its tallest child, so the dividers below can use
    // fillMaxHeight without stretching the row to all the space it is offered.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .border(1.dp, manualCountOutlineColor.colorOrPalette(), RoundedCornerShape(ScannerDimens.cornerRadius))
    ) {
        // One colour tints both icons and the count text, while the border and the dividers use
        // the outline colour.
        val contentColor = manualCountChangeColor.colorOrPalette()
        // Without an upper limit the count is not allowed to drop below one
        val enabledCounter = if (maxCount == Int.MAX_VALUE) {
            // Example with the default maxCount: count 1 gives false, so an item cannot be reduced
            // to zero.
            count > 1
        } else {
            // Example with maxCount 5: count 1 gives true and count 0 gives false, so with an
            // explicit limit the count may reach zero.
            count > 0
        }
        // Disabled buttons are also drawn at 0.3 alpha so they look inactive, not only ignore
        // taps.
        val minusAlpha = if (enabledCounter) 1.0f else 0.3f

        IconButton(
            onClick = { onMinusClick(uuid) },
            modifier = Modifier
                .size(40.dp)
                .alpha(minusAlpha)
                .semantics {
                    testTag = "MANUAL_COUNT_MINUS_BUTTON"
                    // Exposes the test tag as a resource id so UI automation outside Compose tests
                    // can find the button.
                    testTagsAsResourceId = true
                },
            enabled = enabledCounter
        ) {
            Icon(
                imageVector = Icons.Filled.Remove,
                contentDescription = null,
                tint = contentColor
            )
        }

        // A 1dp-wide divider that takes the row's intrinsic height, set by the 40dp buttons.
        Divider(
            modifier = Modifier.width(1.dp).fillMaxHeight(),
            color = manualCountOutlineColor.colorOrPalette()
        )

        // Padding comes before clickable in the chain, so the 8dp side padding lies outside the
        // tap area. defaultMinSize keeps the tap target at least 40dp, like the buttons.
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .semantics {
                    testTag = "MANUAL_COUNT_EDIT_BUTTON"
                    testTagsAsResourceId = true
                }
                .fillMaxHeight()
                .defaultMinSize(40.dp, 40.dp)
                .clickable(onClick = { onCountClick(uuid) }),
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps a long number from wrapping and making the row taller.
            Text(
                text = count.toString(),
                modifier = Modifier,
                color = contentColor,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = LocalAppTheme.current.typography.label
            )
        }

        Divider(
            modifier = Modifier.width(1.dp).fillMaxHeight(),
            color = manualCountOutlineColor.colorOrPalette()
        )

        // Example: count 5 with maxCount 5 disables plus. With the default limit, plus stays
        // enabled for any count below Int.MAX_VALUE.
        val enabledPlus = count < maxCount
        val plusAlpha = if (enabledPlus) 1.0f else 0.3f
        IconButton(
            onClick = { onPlusClick(uuid) },
            modifier = Modifier
                .size(40.dp)
                .alpha(plusAlpha)
                .semantics {
                    testTag = "MANUAL_COUNT_PLUS_BUTTON"
                    testTagsAsResourceId = true
                },
            enabled = enabledPlus
        ) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                tint = contentColor
            )
        }
    }
}

@Composable
fun PlaceholderBarcodeListCell(
    modifier: Modifier = Modifier,
    config: SheetContent,
    showCounter: Boolean,
) {
    // This is a minimum height; taller content may still grow the cell.
    val cellHeight = if (showCounter) {
        114.dp
    } else {
        74.dp
    }

    // showCounter is passed on as compact to the loading layout.
    Surface(
        modifier = modifier.fillMaxWidth().heightIn(min = cellHeight),
        color = config.sheetColor.colorOrPalette(),
        content = {
            BarcodeItemLoadingLayout(compact = showCounter, sheetContent = config)
        }
    )
}

/**
 * Shows one scanned barcode row. The size comes from showCountText, while showCounter is passed on
 * to the content builder.
 */
@Composable
internal fun BarcodeListCell(
    modifier: Modifier = Modifier,
    config: SheetContent,
    showCounter: Boolean,
    showCountText: Boolean,
    manualCountChangeColor: GalleroColor,
    barcodeFormattedData: BarcodeFormattedData,
    onPlusClick: (id: String) -> Unit,
    onMinusClick: (id: String) -> Unit,
    onCountClick: (id: String) -> Unit
) {
    // Height depends on showCountText, not showCounter, so the two flags can differ in what they
    // change.
    val cellHeight = if (showCountText) {
        114.dp
    } else {
        74.dp
    }

    // barcodeListCellContent returns a composable, and the trailing () calls it inside the
    // Surface. Its arguments are positional, so their order must match its parameter list.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = cellHeight),
        color = config.sheetColor.colorOrPalette(),
        content = {
            barcodeListCellContent(
                showCounter, config, barcodeFormattedData, showCountText, manualCountChangeColor,
                onCountClick, onPlusClick, onMinusClick
            )()
        }
    )
}

/**
 * Preview with manual count change on and both counter flags set, so the taller 114dp cell is
 * shown.
 */
@Preview
@Composable
private fun barcodeListCellManualPreview() {
    // remember builds the configuration once and keeps it across recompositions of the preview.
    val configuration = remember {
        BarcodeScannerScreenConfiguration().apply {
            val mode = MultipleScanningMode()
            mode.sheetContent.manualCountChangeEnabled = true
            this.useCase = mode
        }
    }
    // The cast depends on useCase still holding the MultipleScanningMode assigned just above.
    val sheetContent = (configuration.useCase as MultipleScanningMode).sheetContent

    BarcodeListCell(
        config = sheetContent,
        showCounter = true,
        showCountText = true,
        manualCountChangeColor = GalleroColor(Color.Red),
        barcodeFormattedData = BarcodeFormattedData(
            "",
            "http://www.dpp.cz v=11&q=tBNQnv=dfsd5436fc...",
            "QRCode",
            " ",
            count = 1
        ),
        onPlusClick = {},
        onMinusClick = {},
        onCountClick = {}
    )
}

/**
 * Preview with manual count change off and both flags false, giving the 74dp cell with count 99.
 */
@Preview
@Composable
private fun barcodeListCellNotManualPreview() {
    val configuration = remember {
        BarcodeScannerScreenConfiguration().apply {
            val mode = MultipleScanningMode()
            mode.sheetContent.manualCountChangeEnabled = false
            this.useCase = mode
        }
    }
    val sheetContent = (configuration.useCase as MultipleScanningMode).sheetContent

    BarcodeListCell(
        config = sheetContent,
        showCounter = false,
        showCountText = false,
        manualCountChangeColor = GalleroColor(Color.Red),
        barcodeFormattedData = BarcodeFormattedData(
            "",
            "http://www.dpp.cz v=11&q=tBNQnv=dfsd5436fc...",
            "QRCode",
            " ",
            count = 99
        ),
        onPlusClick = {},
        onMinusClick = {},
        onCountClick = {}
    )
}

@Preview
@Composable
private fun barcodePlaceholderListCellManualPreview() {
    // The item title is hidden here, so the placeholder is shown without it while in counter mode.
    val configuration = remember {
        BarcodeScannerScreenConfiguration().apply {
            val mode = MultipleScanningMode()
            mode.sheetContent.manualCountChangeEnabled = false
            mode.sheetContent.barcodeItemTitle.visible = false
            this.useCase = mode
        }
    }
    PlaceholderBarcodeListCell(
        config = (configuration.useCase as MultipleScanningMode).sheetContent,
        showCounter = true
    )
}

/**
 * Placeholder without the counter, giving the 74dp minimum height.
 */
@Preview
@Composable
private fun barcodePlaceholderListCellNotManualPreview() {
    val configuration = remember {
        BarcodeScannerScreenConfiguration().apply {
            val mode = MultipleScanningMode()
            mode.sheetContent.manualCountChangeEnabled = false
            this.useCase = mode
        }
    }
    PlaceholderBarcodeListCell(
        config = (configuration.useCase as MultipleScanningMode).sheetContent,
        showCounter = false
    )
}

/**
 * Four counter states with maxCount 5. Count 3 and count 1 have both buttons enabled, count 0
 * disables minus, and count 5 disables plus.
 */
@Preview
@Composable
private fun barcodeListCellCounterPreview() {
    Column(modifier = Modifier.padding(16.dp)) {
        BarcodeListItemCounter(
            modifier = Modifier.wrapContentSize(),
            manualCountChangeColor = GalleroColor(Color.Red),
            manualCountOutlineColor = GalleroColor("#DDDDDD"),
            count = 3,
            maxCount = 5,
            uuid = "uuid-1234",
            onPlusClick = {},
            onMinusClick = {},
            onCountClick = {},
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Count 1 with an explicit limit: minus stays enabled because the lower limit is zero.
        BarcodeListItemCounter(
            modifier = Modifier.wrapContentSize(),
            manualCountChangeColor = GalleroColor(Color.Red),
            manualCountOutlineColor = GalleroColor("#DDDDDD"),
            count = 1,
            maxCount = 5,
            uuid = "uuid-1234",
            onPlusClick = {},
            onMinusClick = {},
            onCountClick = {},
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Count 0: minus is dimmed and disabled, plus is enabled.
        BarcodeListItemCounter(
            modifier = Modifier.wrapContentSize(),
            manualCountChangeColor = GalleroColor(Color.Red),
            manualCountOutlineColor = GalleroColor("#DDDDDD"),
            count = 0,
            maxCount = 5,
            uuid = "uuid-1234",
            onPlusClick = {},
            onMinusClick = {},
            onCountClick = {},
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Count equals maxCount, so plus is dimmed and disabled.
        BarcodeListItemCounter(
            modifier = Modifier.wrapContentSize(),
            manualCountChangeColor = GalleroColor(Color.Red),
            manualCountOutlineColor = GalleroColor("#DDDDDD"),
            count = 5,
            maxCount = 5,
            uuid = "uuid-1234",
            onPlusClick = {},
            onMinusClick = {},
            onCountClick = {},
        )
    }
}

/**
 * Same counter without maxCount, which shows the no-upper-limit rules.
 */
@Preview
@Composable
private fun barcodeListCellCounterUnrequestedPreview() {
    Column(modifier = Modifier.padding(16.dp)) {
        // Count 3: both buttons enabled.
        BarcodeListItemCounter(
            modifier = Modifier.wrapContentSize(),
            manualCountChangeColor = GalleroColor(Color.Red),
            manualCountOutlineColor = GalleroColor("#DDDDDD"),
            count = 3,
            uuid = "uuid-1234",
            onPlusClick = {},
            onMinusClick = {},
            onCountClick = {},
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Count 1 with no upper limit: minus is disabled because the count may not go below one.
        BarcodeListItemCounter(
            modifier = Modifier.wrapContentSize(),
            manualCountChangeColor = GalleroColor(Color.Red),
            manualCountOutlineColor = GalleroColor("#DDDDDD"),
            count = 1,
            uuid = "uuid-1234",
            onPlusClick = {},
            onMinusClick = {},
            onCountClick = {},
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Count 5 with no upper limit: plus stays enabled, unlike the bounded preview above.
        BarcodeListItemCounter(
            modifier = Modifier.wrapContentSize(),
            manualCountChangeColor = GalleroColor(Color.Red),
            manualCountOutlineColor = GalleroColor("#DDDDDD"),
            count = 5,
            uuid = "uuid-1234",
            onPlusClick = {},
            onMinusClick = {},
            onCountClick = {},
        )
    }
}
