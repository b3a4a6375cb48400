/*
 * Scrolls to the first item when the list has grown beyond the stored count, then records the new
 * size. A shrinking list only updates the count.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

internal suspend fun itemCountUpdater(
    itemsList: List<*>, itemsCount: MutableIntState, listState: LazyListState
) {
    if (itemsList.size > itemsCount.intValue) {
        listState.scrollToItem(index = 0)
    }
    itemsCount.intValue = itemsList.size
}
