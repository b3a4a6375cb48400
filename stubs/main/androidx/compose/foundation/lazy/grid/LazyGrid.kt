// Stand-in for Compose foundation's lazy grids (Compose for Android is not served): every item is
// composed, in order.
@file:JvmName("LazyGridDslKt")

package androidx.compose.foundation.lazy.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Stable
interface GridCells {
    class Fixed(val count: Int) : GridCells
    class Adaptive(val minSize: Dp) : GridCells
    class FixedSize(val size: Dp) : GridCells
}

interface LazyGridItemScope : LazyItemScope

private object LazyGridItemScopeImpl : LazyGridItemScope

class LazyGridScope internal constructor(private val list: LazyListScope) {
    /**
     * The span and the GridCells columns are ignored, so items fall into no columns and take no
     * spans, unlike Compose's grid.
     */
    fun item(key: Any? = null, span: Any? = null, contentType: Any? = null, content: @Composable LazyGridItemScope.() -> Unit) =
        list.item(key, contentType) { LazyGridItemScopeImpl.content() }

    fun items(count: Int, key: ((index: Int) -> Any)? = null, span: Any? = null, contentType: (index: Int) -> Any? = { null }, itemContent: @Composable LazyGridItemScope.(index: Int) -> Unit) =
        list.items(count, key, contentType) { LazyGridItemScopeImpl.itemContent(it) }
}

inline fun <T> LazyGridScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    crossinline itemContent: @Composable LazyGridItemScope.(item: T) -> Unit,
) = items(items.size, if (key != null) { index: Int -> key(items[index]) } else null) { itemContent(items[it]) }

inline fun <T> LazyGridScope.itemsIndexed(
    items: List<T>,
    noinline key: ((index: Int, item: T) -> Any)? = null,
    crossinline itemContent: @Composable LazyGridItemScope.(index: Int, item: T) -> Unit,
) = items(items.size, if (key != null) { index: Int -> key(index, items[index]) } else null) { itemContent(it, items[it]) }

@Stable
class LazyGridState(val firstVisibleItemIndex: Int = 0, val firstVisibleItemScrollOffset: Int = 0) {
    /**
     * Both scroll calls do nothing here, so firstVisibleItemIndex keeps its initial value; in
     * Compose they move the grid to the item.
     */
    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) {}
    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) {}

    /** Nothing is laid out here, so no item is visible. */
    val layoutInfo: LazyGridLayoutInfo = object : LazyGridLayoutInfo {
        override val visibleItemsInfo: List<LazyGridItemInfo> = emptyList()
    }
}

interface LazyGridLayoutInfo {
    val visibleItemsInfo: List<LazyGridItemInfo>
}

/** A laid out item: its index, its offset in the grid and its size, in pixels. */
interface LazyGridItemInfo {
    val index: Int
    val offset: androidx.compose.ui.unit.IntOffset
    val size: androidx.compose.ui.unit.IntSize
}

@Composable
fun rememberLazyGridState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): LazyGridState =
    remember { LazyGridState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset) }

@Composable
fun LazyVerticalGrid(
    columns: GridCells,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(Dp(0f)),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    flingBehavior: Any? = null,
    userScrollEnabled: Boolean = true,
    content: LazyGridScope.() -> Unit,
) = LazyContent(modifier) { LazyGridScope(this).content() }
