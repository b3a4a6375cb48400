/*
 * Renders the bottom sheet shown while scanning several barcodes: a drag handle, a header with
 * clear and submit buttons around a count title and progress spinner, a divider, then either an
 * empty-state view or a scrollable list of scanned items. The entry composable holds no state of
 * its own; the caller supplies items, counts and flags and gets every user action back through
 * callbacks. The list works out from the scanning mode whether rows show a counter or allow manual
 * count editing, and reports delete and counter events by item uuid. Each row keeps its own swipe
 * state, and a settled end-to-start swipe fires the delete callback.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.LocalAppTheme
import app.theme.mergedTextStyle
import app.ui.showButton
import app.ui.SheetDragHandle
import app.ui.localizedText
import androidx.compose.foundation.layout.size
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material3.CircularProgressIndicator
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleBarcodesScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent
import io.gallero.sdk.ui_v2.common.GalleroColor

/**
 * Stateless entry point: the sheet only shows what the caller passes and reports clicks, so
 * removing, counting or submitting items only shows up after the caller sends new arguments.
 */
@Composable
fun MultipleBarcodesBottomSheet(
    modifier: Modifier = Modifier.fillMaxWidth(),
    config: MultipleScanningMode,
    items: List<BarcodeFormattedData>,
    selectedCount: Int,
    headerVisible: Boolean,
    submitEnabled: Boolean,
    onStartScanning: () -> Unit,
    onClearClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onItemDelete: (String) -> Unit,
    onCounterPlus: (String) -> Unit,
    onCounterMinus: (String) -> Unit,
    onCounterManual: (String) -> Unit
) {
    Column(modifier = modifier) {
        SheetDragHandle()
        SheetHeader(
            config.sheetContent,
            selectedCount,
            headerVisible,
            submitEnabled,
            onClearClick,
            onSubmitClick
        )
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(config.sheetContent.dividerColor.colorOrPalette())
        )
        // An empty list swaps the whole list area for the empty view, which is the only place
        // onStartScanning is wired.
        if (items.isEmpty()) {
            BottomSheetEmptyView(
                Modifier,
                config.sheetContent,
                onStartScanning
            )
        } else {
            // Both counter flags need COUNTING mode, and manualCountChangeEnabled picks which one
            // is set, so at most one is true: COUNTING with manual editing on gives manual true
            // and counter false, and any other mode turns both off.
            BarcodeList(
                config = config.sheetContent,
                showCounter = !config.sheetContent.manualCountChangeEnabled && config.mode == MultipleBarcodesScanningMode.COUNTING,
                manualCountChangeEnabled = config.sheetContent.manualCountChangeEnabled && config.mode == MultipleBarcodesScanningMode.COUNTING,
                manualCountChangeColor = config.sheetContent.manualCountChangeColor,
                list = items,
                onItemDelete = onItemDelete,
                onCounterPlus = onCounterPlus,
                onCounterMinus = onCounterMinus,
                onCounterManual = onCounterManual
            )
        }
    }
}

/**
 * The two side boxes each take weight 1f, so they get equal shares of the leftover width and the
 * title group sits between them.
 */
@Composable
private fun SheetHeader(
    content: SheetContent = MultipleScanningMode().sheetContent,
    count: Int,
    headerVisible: Boolean,
    submitEnabled: Boolean,
    onClearClick: () -> Unit,
    onSubmitClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(34.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
        ) {
            // Clearing is enabled only when count, the caller's selectedCount, is above zero,
            // while submit below depends only on the caller's submitEnabled.
            showButton(
                config = content.clearAllButton,
                enabled = count > 0,
                onClick = onClearClick,
                testTag = "CLEAN_BUTTON"
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spinner fades in and out with headerVisible and uses the title colour so both
            // read as one header element.
            AnimatedVisibility(
                visible = headerVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) { CircularProgressIndicator(Modifier.size(16.dp), color = content.title.color.colorOrPalette()) }
            if (content.title.visible) {
                // The localized title is used as a format string for count, so a title such as "%d
                // items" with count 324 shows "324 items".
                val title = content.title.localizedText()
                Text(
                    text = title.format(count),
                    color = content.title.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = mergedTextStyle(LocalAppTheme.current.typography.title, content.title)
                )
            }
        }
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            showButton(
                config = content.submitButton,
                enabled = submitEnabled,
                onClick = onSubmitClick,
                testTag = "SUBMIT_BUTTON"
            )
        }
    }
}

/**
 * The opt-in is needed for testTagsAsResourceId in the list semantics below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun BarcodeList(
    config: SheetContent,
    showCounter: Boolean,
    manualCountChangeEnabled: Boolean,
    manualCountChangeColor: GalleroColor?,
    list: List<BarcodeFormattedData>,
    onItemDelete: (String) -> Unit,
    onCounterPlus: (String) -> Unit,
    onCounterMinus: (String) -> Unit,
    onCounterManual: (String) -> Unit
) {
    val listState = rememberLazyListState()
    // Holds the list size seen on the previous effect run, kept across recompositions so the
    // effect can tell a same-size update from a growing or shrinking list.
    val itemsCount = remember {
        mutableIntStateOf(0)
    }

    // Scroll back to the top when the list changes but keeps its size; the first run only records the size.
    LaunchedEffect(list) {
        // Trace: the first run sees 0 against, say, 3 items and only stores 3; a new list that
        // still has 3 items scrolls to the top; going from 3 to 4 items stores 4 without
        // scrolling; an empty list never scrolls.
        if (itemsCount.intValue == list.size) {
            if (itemsCount.intValue != 0) {
                listState.animateScrollToItem(0)
            }
        }
        itemsCount.intValue = list.size
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                // The fixed description lets UI tests find the list, and testTagsAsResourceId
                // exposes test tags as resource ids.
                contentDescription = "SHEET_BARCODE_ITEM_LIST"
                testTagsAsResourceId = true
            },
        state = listState
    ) {
        // Rows are keyed by uuid so remembered per-row state and item animations follow the item
        // rather than its index; LazyColumn requires these keys to be unique.
        items(
            key = { index ->
                val it = list[index]
                it.uuid
            },
            count = list.size
        ) { index ->
            // Apply a swipe-to-dismiss feature
            val item = list[index]
            // The dismiss state is remembered under the row's uuid key, so it is not handed to
            // another item when rows above it are removed.
            val dissmiss = remember { DismissState(DismissValue.Default) }
            // The effect reruns each time the settled swipe value changes and deletes only on an
            // end-to-start dismissal; the row stays until the caller drops that uuid from the
            // list.
            LaunchedEffect(dissmiss.currentValue) {
                if (dissmiss.isDismissed(DismissDirection.EndToStart)) {
                    onItemDelete(item.uuid)
                }
            }

            Column(
                modifier = Modifier
                    .animateItem()
                    .fillMaxWidth()
            ) {
                // A null manualCountChangeColor argument falls back to the sheet's own
                // manualCountChangeColor, and the swipe-to-delete config decides whether swiping
                // is enabled.
                MaybeSwipeToDismiss(
                    config.swipeToDelete.enabled,
                    item,
                    config.swipeToDelete,
                    dissmiss,
                    barcodeListCellItem(
                        config,
                        manualCountChangeEnabled,
                        showCounter,
                        manualCountChangeColor ?: config.manualCountChangeColor,
                        item,
                        onCounterManual,
                        onCounterPlus,
                        onCounterMinus
                    ),
                    { BarcodeListPlaceholderItem(config, manualCountChangeEnabled) }
                )
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(config.dividerColor.colorOrPalette())
                )
            }
        }
        item {
            // A trailing spacer with navigation bar padding keeps the last row clear of the system
            // navigation bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

@Preview
@Composable
private fun BottomSheetPreview() {
    val mode = MultipleScanningMode()
    // The trailing lambda fills the last parameter, onCounterManual, and selectedCount 324 shows
    // header formatting with a large count while only one row is listed.
    MultipleBarcodesBottomSheet(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        config = mode,
        items = listOf(BarcodeFormattedData("", "title", "subtitle")),
        selectedCount = 324,
        headerVisible = true,
        submitEnabled = true,
        onStartScanning = {},
        onClearClick = {},
        onSubmitClick = {},
        onItemDelete = {},
        onCounterPlus = {},
        onCounterMinus = {},
    ) {}
}
