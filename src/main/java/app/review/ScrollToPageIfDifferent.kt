/*
 * Jumps the pager without animation, but only when it is on another page.
 */
package app.review

import androidx.compose.foundation.pager.PagerState

internal suspend fun ScrollToPageIfDifferent(pagerState: PagerState, targetPage: Int) {
    if (pagerState.currentPage != targetPage)
        pagerState.scrollToPage(targetPage)
}
