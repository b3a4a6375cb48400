package app.review

import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Effect of the page set from outside: the pager jumps to [page] unless it is already there. */
@Suppress("UNUSED_PARAMETER")
internal fun PageScroller(pagerState: O0.e_2, page: Int, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ScrollToPageIfDifferent(pagerState, page) }

/** Pointer input of the review pager: a double tap opens the current page zoomed. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun PagerPointerHandler(onAction: Function1<*, *>, completion: Continuation<*>?): suspend PointerInputScope.() -> Unit =
    { TapGestureCollector(this) { (onAction as (Any?) -> Unit)(OpenPage) } }
