package app.review

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Content of one page of the horizontal pager
private fun PagerPageContent(
    pages: List<ZoomablePage>,
    pagerState: PagerState,
    pageModifierState: kotlinx.coroutines.flow.Flow<*>,
    pageContent: (Any?) -> Unit
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    PageListItem(
        modifier = Modifier.fillMaxSize(),
        page = page,
        pages = pages,
        pagerState = pagerState,
        pageModifierState = pageModifierState,
        pageContent = pageContent
    )
}
