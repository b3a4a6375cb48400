package app.review

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import io.gallero.sdk.docprocessing.Page

// Content of one page of the horizontal pager
@Suppress("UNCHECKED_CAST")
internal fun PagerPageContent(
    pages: List<*>,
    pagerState: O0.e_2,
    pageModifierState: kotlinx.coroutines.flow.Flow<*>,
    pageContent: Function1<*, *>
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    PagerPage(
        Modifier.fillMaxSize(),
        page,
        pages as List<Page>,
        pagerState,
        pageModifierState,
        pageContent as (Any?) -> Unit,
        currentComposer as androidx.compose.runtime.m_2,
        0
    )
}
