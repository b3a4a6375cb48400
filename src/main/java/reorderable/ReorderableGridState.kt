package reorderable

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The dragged cell: its index now, its size and its offset in the grid when the drag started, in pixels. */
data class DraggingItem(val index: Int, val size: IntSize, val offset: IntOffset)

/**
 * Drag-to-reorder state of a lazy grid. A long press on a cell picks it up and the cell follows
 * the pointer; each time its centre is over another cell, [onMove] moves it there. Near the top or
 * bottom edge of the grid, the grid scrolls to the cell under it.
 */
class ReorderableGridState(
    val gridState: LazyGridState,
    private val scope: CoroutineScope,
    private val onMove: (Int, Int) -> Unit,
) {
    val draggingItem = mutableStateOf<DraggingItem?>(null)

    // How far the pointer moved since the drag started.
    private var dragAmount by mutableStateOf(Offset.Zero)

    private var gridHeight = 0

    fun onGridPositioned(coordinates: LayoutCoordinates) {
        gridHeight = coordinates.size.height
    }

    suspend fun detectReorderGestures(pointerScope: PointerInputScope) = pointerScope.detectDragGesturesAfterLongPress(
        onDragStart = { position ->
            itemAt(position)?.let { draggingItem.value = DraggingItem(it.index, it.size, it.offset) }
            dragAmount = Offset.Zero
        },
        onDragEnd = { draggingItem.value = null },
        onDragCancel = { draggingItem.value = null },
        onDrag = { change, amount ->
            change.consume()
            onDrag(amount)
        },
    )

    /** Where the floating copy of the dragged cell is drawn: where it started plus the drag. */
    fun draggingItemOffset(initialOffset: IntOffset): IntOffset =
        IntOffset(initialOffset.x + dragAmount.x.roundToInt(), initialOffset.y + dragAmount.y.roundToInt())

    private fun onDrag(amount: Offset) {
        val item = draggingItem.value ?: return
        dragAmount += amount
        val center = Offset(
            item.offset.x + dragAmount.x + item.size.width / 2f,
            item.offset.y + dragAmount.y + item.size.height / 2f,
        )
        val target = itemAt(center) ?: return
        if (target.index != item.index) {
            onMove(item.index, target.index)
            draggingItem.value = item.copy(index = target.index)
        }
        if (center.y < item.size.height / 2f || center.y > gridHeight - item.size.height / 2f) {
            scope.launch { gridState.animateScrollToItem(target.index) }
        }
    }

    private fun itemAt(position: Offset): LazyGridItemInfo? = gridState.layoutInfo.visibleItemsInfo.firstOrNull {
        position.x >= it.offset.x && position.x < it.offset.x + it.size.width &&
            position.y >= it.offset.y && position.y < it.offset.y + it.size.height
    }
}
