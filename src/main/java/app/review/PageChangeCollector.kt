/*
 * Lets the current pager page ask the zoom animator to run. A yes is counted and awaited, and the
 * answer goes to the received value. All of this is wrapped as a two-argument function.
 */
package app.review

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

private suspend fun PageChangeCollector(
    completion: Any?,
    page: Int,
    pagerState: PagerState,
    motionTuner: ZoomAnimator,
    pendingPageState: MutableIntState
) {

    // Pages other than the current one return here before anything is reported.
    if (page != pagerState.currentPage) return

    val isTarget = motionTuner.requestZoomAnimation(pagerState.currentPage)
    if (isTarget) {
        // Counts one more pending zoom, then waits on the animator's job, if it has one.
        pendingPageState.intValue++
        motionTuner.continuation?.join()
    }
    (completion as zb.r_2).complete(isTarget)
}

/**
 * The collector of the review's side effects for the pager page [page]: runs PageChangeCollector
 * on each side effect's deferred.
 */
@Suppress("UNUSED_PARAMETER")
class PageChangeCollector(
    private val page: Int,
    private val pagerState: O0.e_2,
    private val motionTuner: ZoomAnimator,
    private val pendingPageState: androidx.compose.runtime.Q0_2,
    completion: Continuation<*>?,
) : Function2<Any?, Continuation<Unit>, Any?> {
    /**
     * Starts the body directly in the caller's continuation and returns its result or the
     * suspension marker.
     */
    override fun invoke(value: Any?, continuation: Continuation<Unit>): Any? =
        suspend { PageChangeCollector(value, page, pagerState, motionTuner, pendingPageState as MutableIntState) }
            .startCoroutineUninterceptedOrReturn(continuation)
}
