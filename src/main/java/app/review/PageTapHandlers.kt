package app.review

import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation

/** Pointer input of the single review page: a double tap opens the page zoomed. */
@Suppress("UNUSED_PARAMETER")
internal fun PageTapHandler(onAction: (Any?) -> Unit, completion: Continuation<*>?): suspend PointerInputScope.() -> Unit =
    { TapGestureCollector(this) { onAction(OpenPage) } }

/** Pointer input of a page in the pager: a double tap opens the page zoomed. */
@Suppress("UNUSED_PARAMETER")
internal fun PagerTapHandler(onAction: (Any?) -> Unit, completion: Continuation<*>?): suspend PointerInputScope.() -> Unit =
    { TapGestureCollector(this) { onAction(OpenPage) } }
