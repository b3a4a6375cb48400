// Stand-in for Compose foundation's pager (Compose for Android is not served): the current page is
// state; only it is composed.
@file:JvmName("PagerKt")

package androidx.compose.foundation.pager

import androidx.compose.foundation.layout.EmptyMeasurePolicy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp

interface PagerScope

private object PagerScopeImpl : PagerScope

@Stable
abstract class PagerState(currentPage: Int = 0, currentPageOffsetFraction: Float = 0f) {
    private val page = mutableIntStateOf(currentPage)
    abstract val pageCount: Int
    val currentPage: Int get() = page.intValue
    val settledPage: Int get() = page.intValue
    val targetPage: Int get() = page.intValue
    /**
     * Always 0 here, and settledPage and targetPage both equal currentPage, since nothing ever
     * moves between pages.
     */
    val currentPageOffsetFraction: Float get() = 0f
    val isScrollInProgress: Boolean get() = false
    val canScrollForward: Boolean get() = currentPage < pageCount - 1
    val canScrollBackward: Boolean get() = currentPage > 0

    suspend fun scrollToPage(page: Int, pageOffsetFraction: Float = 0f) {
        // The offset fraction is dropped; only the page index is kept.
        this.page.intValue = page.coerceIn(0, maxOf(0, pageCount - 1))
    }

    suspend fun animateScrollToPage(page: Int, pageOffsetFraction: Float = 0f, animationSpec: Any? = null) =
        scrollToPage(page, pageOffsetFraction)
}

fun PagerState(currentPage: Int = 0, currentPageOffsetFraction: Float = 0f, pageCount: () -> Int): PagerState =
    object : PagerState(currentPage, currentPageOffsetFraction) {
        override val pageCount: Int get() = pageCount()
    }

@Composable
fun rememberPagerState(initialPage: Int = 0, initialPageOffsetFraction: Float = 0f, pageCount: () -> Int): PagerState =
    remember { PagerState(initialPage, initialPageOffsetFraction, pageCount) }

@Composable
fun HorizontalPager(
    state: PagerState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(Dp(0f)),
    pageSize: Any? = null,
    beyondViewportPageCount: Int = 0,
    pageSpacing: Dp = Dp(0f),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: Any? = null,
    userScrollEnabled: Boolean = true,
    reverseLayout: Boolean = false,
    key: ((index: Int) -> Any)? = null,
    pageNestedScrollConnection: Any? = null,
    snapPosition: Any? = null,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // Only the current page is composed, and key and beyondViewportPageCount are ignored; Compose
    // also composes the pages in view and the extra pages beyond them.
    Layout(content = { if (state.pageCount > 0) PagerScopeImpl.pageContent(state.currentPage) }, modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}
