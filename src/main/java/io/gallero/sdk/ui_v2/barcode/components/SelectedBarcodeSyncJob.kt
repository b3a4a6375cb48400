package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData

/**
 * Scrolls to the top when a new barcode heads the list, then remembers its uuid; an empty list
 * stores null.
 */
internal suspend fun selectedBarcodeSyncJob(
    barcodeListState: androidx.compose.runtime.State<List<BarcodeFormattedData>>,
    selectedUuidState: MutableState<String?>,
    listScroller : LazyListState
) {
    // scroll to position 0 only when the first item differs from the remembered one
    if (barcodeListState.value.firstOrNull()?.uuid != selectedUuidState.value) {
        listScroller.scrollToItem(0)
    }

    selectedUuidState.value = barcodeListState.value.firstOrNull()?.uuid
}
