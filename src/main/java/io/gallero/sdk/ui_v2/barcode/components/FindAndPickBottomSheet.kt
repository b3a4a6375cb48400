/*
 * Renders the find-and-pick bottom sheet: a drag handle, a header row with clear-all, a count
 * title and submit, a divider, and then either an empty view or a scrollable list of barcode rows.
 * All data comes in as Compose State owned by the caller, and reading `.value` during composition
 * makes the sheet recompose when the caller updates it. Every user action goes back out through
 * callbacks, and the per-item ones carry the item's uuid. The sheet keeps only its own UI state:
 * the list scroll position, the active item used for auto-scrolling, and a dismiss state for each
 * row.
 */
package io.gallero.sdk.ui_v2.barcode.components

import app.theme.LocalAppTheme
import app.theme.mergedTextStyle

import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent
import io.gallero.sdk.ui_v2.common.GalleroColor
import app.ui.SheetDragHandle
import app.ui.showButton
import app.ui.localizedText

/**
 * Unwraps count and requestedCount here and passes plain ints to the header, while
 * submitButtonEnabled is passed as State and read inside the header. The header count is whatever
 * the caller supplies and is not derived from items.
 */
@Composable
fun FindAndPickBottomSheet(
    modifier: Modifier = Modifier.fillMaxWidth(),
    config: FindAndPickScanningMode,
    items: State<List<BarcodeFormattedData>>,
    count: State<Int>,
    submitButtonEnabled: State<Boolean>,
    requestedCount: State<Int>,
    onResetClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onStartScanning: () -> Unit,
    onItemReset: (String) -> Unit,
    onCounterPlus: (String) -> Unit,
    onCounterMinus: (String) -> Unit,
    onCounterManual: (String) -> Unit
) {
    Column(
        modifier
    ) {
        SheetDragHandle()
        SheetHeader(config.sheetContent, submitButtonEnabled, count.value, requestedCount.value, onResetClick, onSubmitClick)
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(color = config.sheetContent.dividerColor.colorOrPalette())
        )
        // Reading items.value chooses the branch on each recomposition. An empty list shows the
        // empty view with onStartScanning, and a list with one or more entries shows BarcodeList.
        // onItemReset is wired to the list's swipe-delete callback.
        if (items.value.isEmpty()) {
            BottomSheetEmptyView(Modifier, config.sheetContent, onStartScanning)
        } else {
            BarcodeList(config, config.sheetContent.manualCountChangeEnabled, config.sheetContent.manualCountChangeColor, items, onItemReset, onCounterPlus, onCounterMinus, onCounterManual)
        }
    }
}

/**
 * The two boxes with weight(1f) split the leftover width equally around the unweighted title row,
 * so the title stays centred however wide either button is.
 */
@Composable
private fun SheetHeader(
    content: SheetContent,
    submitButtonEnabled: State<Boolean>,
    count: Int,
    requestedCount: Int,
    onResetClick: () -> Unit,
    onSubmitClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(34.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            showButton(
                config = content.clearAllButton,
                enabled = count > 0,
                onClick = onResetClick,
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (content.title.visible) {
                // The title text is a format string filled with count and then requestedCount, so
                // "%d/%d scanned" with 7 and 16 renders "7/16 scanned". Surplus arguments are
                // ignored by String.format, but a specifier with no matching argument throws, so
                // the text must use at most two integer specifiers.
                Text(
                    text = String.format(content.title.localizedText(), count, requestedCount),
                    color = content.title.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = mergedTextStyle(LocalAppTheme.current.typography.title, content.title)
                )
            }
        }
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Enablement comes straight from the caller's state, and the test tag lets UI tests
            // find this button.
            showButton(
                config = content.submitButton,
                enabled = submitButtonEnabled.value,
                onClick = onSubmitClick,
                testTag = "SUBMIT_BUTTON",
            )
        }
    }
}

/**
 * The opt-in is needed for testTagsAsResourceId used below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun BarcodeList(
    config: FindAndPickScanningMode,
    manualCountChangeEnabled: Boolean,
    manualCountChangeColor: GalleroColor,
    barcodes: State<List<BarcodeFormattedData>>,
    onItemDelete: (String) -> Unit,
    onCounterPlus: (String) -> Unit,
    onCounterMinus: (String) -> Unit,
    onCounterManual: (String) -> Unit
    ) {
    val lazyColumnState = rememberLazyListState()
    // Remembered across recompositions. When no item is incomplete, lastOrNull below returns null
    // and this keeps its previous value.
    val activeItem = remember { mutableStateOf<BarcodeFormattedData?>(null) }
    // Keeps the most recently scanned, not yet completed item in view
    LaunchedEffect(barcodes.value) {
        if (barcodes.value.isEmpty()) {
            activeItem.value = null
            return@LaunchedEffect
        }
        // Picks the incomplete item nearest the end of the list. With counts 3/5, 0/5 and 5/5 the
        // pick is the second item, at index 1.
        barcodes.value.lastOrNull { it.expectedCount > it.count }?.let {
            activeItem.value = it
        }
        activeItem.value?.let {
            mostRecentScannedItem ->
            val indexOf = barcodes.value.indexOf(mostRecentScannedItem)
            // Indices 0 to 3 never scroll. A stale active item that is no longer in the list gives
            // -1, which also returns here. An item at index 5 is animated so that it becomes the
            // first visible row.
            if (indexOf <= 3) return@let
            lazyColumnState.animateScrollToItem(indexOf)
        }
    }
    // With testTagsAsResourceId set, the tag is exposed as a resource id, so instrumentation tools
    // can look up the list.
    val modifier = Modifier
        .fillMaxWidth()
        .semantics {
            testTag = "SHEET_BARCODE_ITEM_LIST"
            testTagsAsResourceId = true
        }
    LazyColumn(
        modifier = modifier,
        state = lazyColumnState,
    ) {
        // Keying by uuid keeps each row's remembered dismiss state attached to its item when rows
        // move, and it lets animateItem animate them. Duplicate uuids in one list make LazyColumn
        // throw.
        items(
            items = barcodes.value,
            key = { item -> item.uuid },
        ) { data ->
            val dismissState = remember { DismissState(DismissValue.Default) }
            // Re-runs whenever the settled dismiss value changes. Only an end-to-start swipe
            // reports deletion, and the row stays until the caller drops it from the list.
            LaunchedEffect(dismissState.currentValue) {
                if (dismissState.isDismissed(DismissDirection.EndToStart)) {
                    onItemDelete(data.uuid)
                }
            }
            Column(
                modifier = Modifier.animateItem().fillMaxWidth()
            ) {
                // The swipe-to-delete flag and its config come from sheetContent, and the dismiss
                // state from above is shared so the effect can observe the swipe.
                MaybeSwipeToDismiss(
                    config.sheetContent.swipeToDelete.enabled,
                    data,
                    config.sheetContent.swipeToDelete,
                    dismissState,
                    @Composable {
                        // manualCountChangeColor is passed in as titleColor, which the cell
                        // applies to the subtitle text.
                        FindAndPickBarcodeListCell(
                            content = config.sheetContent,
                            manualCountChangeEnabled = manualCountChangeEnabled,
                            titleColor = manualCountChangeColor,
                            textColor = config.scanningNotScannedColor,
                            halfColor = config.scanningPartiallyColor,
                            successColor = config.scanningCompletedColor,
                            data = data,
                            onCounterPlus = onCounterPlus,
                            onCounterMinus = onCounterMinus,
                            onCounterManualInput = onCounterManual,
                        )
                    },
                    null
                )
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(color = config.sheetContent.dividerColor.colorOrPalette())
                )
            }
        }
        // A trailing spacer as tall as the navigation bar inset lets the last row scroll clear of
        // the system bar.
        item {
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Shows one item: the title takes 5/6 of the first row and the subtitle 1/6, with a counter below.
 * A tap on the count is forwarded as manual input only when manualCountChangeEnabled is true, and
 * otherwise it is dropped. Plus and minus are always forwarded with the item's uuid.
 */
@Composable
internal fun FindAndPickBarcodeListCell(
    modifier: Modifier = Modifier,
    content: SheetContent,
    manualCountChangeEnabled: Boolean,
    titleColor: GalleroColor,
    textColor: GalleroColor,
    halfColor: GalleroColor,
    successColor: GalleroColor,
    data: BarcodeFormattedData,
    onCounterPlus: (String) -> Unit,
    onCounterMinus: (String) -> Unit,
    onCounterManualInput: (String) -> Unit
) {
    val backgroundColor = content.sheetColor.colorOrPalette()
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = backgroundColor,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .weight(5f),
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = data.title,
                        color = textColor.colorOrPalette(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontSize = 14.sp
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f),
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = data.subtitle,
                        color = titleColor.colorOrPalette(),
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Chooses the counter color. A count of 0 uses textColor, a count between 1 and
                // expectedCount − 1 uses halfColor, and anything else uses successColor. For
                // example, 3 of 5 is partial, 5 of 5 is complete, 6 of 5 is complete, and 0 of 0
                // takes the first branch.
                val countColor = when {
                    data.count == 0 -> textColor
                    (data.count > 0 && data.count < data.expectedCount) -> halfColor
                    else -> successColor
                }
                // Minus is disabled at 0 and plus once the requested count is reached.
                BarcodeListItemCounter(
                    manualCountChangeColor = countColor,
                    manualCountOutlineColor = content.manualCountOutlineColor,
                    count = data.count,
                    maxCount = data.expectedCount,
                    uuid = data.uuid,
                    onPlusClick = onCounterPlus,
                    onMinusClick = onCounterMinus,
                    onCountClick = { if (manualCountChangeEnabled) onCounterManualInput(it) },
                )
            }
        }
    }
}

/**
 * Shows the same 3-of-5 item twice, differing only in manualCountChangeEnabled. Both cells render
 * the partial color, and the long title shows ellipsis truncation.
 */
@Composable
@Preview
private fun FindAndPickBarcodeListCellPreview() {
    val mode = FindAndPickScanningMode()
    val data = BarcodeFormattedData(
        uuid = "uuid",
        title = "title long title should be truncated title long title should be truncated lol 1",
        subtitle = "%d/%d added",
        barcodeImage = "https://images.example/wp-content/uploads/2023/08/home-section-products-document-img-updated.png",
        count = 3,
        expectedCount = 5
    )
    Column {
        FindAndPickBarcodeListCell(
            content = mode.sheetContent,
            manualCountChangeEnabled = true,
            titleColor = mode.sheetContent.manualCountChangeColor,
            textColor = mode.scanningNotScannedColor,
            halfColor = mode.scanningPartiallyColor,
            successColor = mode.scanningCompletedColor,
            data = data,
            onCounterPlus = { },
            onCounterMinus = { },
            onCounterManualInput = { }
        )
        FindAndPickBarcodeListCell(
            content = mode.sheetContent,
            manualCountChangeEnabled = false,
            titleColor = mode.sheetContent.manualCountChangeColor,
            textColor = mode.scanningNotScannedColor,
            halfColor = mode.scanningPartiallyColor,
            successColor = mode.scanningCompletedColor,
            data = data,
            onCounterPlus = { },
            onCounterMinus = { },
            onCounterManualInput = { }
        )
    }
}

/**
 * Edits the default mode's sheetContent texts before composing. The three items cover the partial
 * (3/5), not-scanned (0/5) and completed (5/5) colors. The header shows "7/16 scanned" even though
 * the item counts sum to 8, because the header count is independent of the list. Auto-scroll picks
 * the item at index 1, so the list does not scroll.
 */
@Composable
@Preview
private fun BottomSheetPreview() {
    val mode = FindAndPickScanningMode()
    mode.sheetContent.clearAllButton.text = "Reset"
    mode.sheetContent.submitButton.text = "Submit"
    mode.sheetContent.title.text = "%d/%d scanned"
    val items = remember {
        mutableStateOf(
            listOf(
                BarcodeFormattedData(uuid = "1", title = "title1", subtitle = "%d/%d added", count = 3, expectedCount = 5),
                BarcodeFormattedData(uuid = "2", title = "title2", subtitle = "%d/%d added", count = 0, expectedCount = 5),
                BarcodeFormattedData(uuid = "3", title = "title3", subtitle = "%d/%d added", count = 5, expectedCount = 5)
            )
        )
    }
    val submitButtonEnabled = remember { mutableStateOf(true) }
    val count = remember { mutableStateOf(7) }
    val requestedCount = remember { mutableStateOf(16) }
    FindAndPickBottomSheet(
        modifier = Modifier.fillMaxWidth().background(color = Color.White),
        config = mode,
        items = items,
        count = count,
        submitButtonEnabled = submitButtonEnabled,
        requestedCount = requestedCount,
        onResetClick = { },
        onSubmitClick = { },
        onStartScanning = { },
        onItemReset = { },
        onCounterPlus = { },
        onCounterMinus = { },
        onCounterManual = { }
    )
}
