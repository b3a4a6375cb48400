package app.review

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

private suspend fun PageChangeCollector(
    completion: zb.q_2,
    page: Int,
    pagerState: PagerState,
    motionTuner: MotionTuner,
    pendingPageState: MutableIntState
) {

    // A page other than the current one returns without ever calling completion.
    if (page != pagerState.currentPage) return

    val isTarget = motionTuner.toggle(pagerState.currentPage)
    if (isTarget) {
        pendingPageState.intValue++
        motionTuner.pendingContinuation?.z()
    }
    (completion as zb.r_2).Y(isTarget)
}
