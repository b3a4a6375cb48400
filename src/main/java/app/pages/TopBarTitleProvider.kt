package app.pages

import app.review.ReviewViewModel
import io.gallero.sdk.ui_v2.common.StyledText

/**
 * The review top bar's title: the configured title, already resolved to [title] (such as
 * "Review (%d)"), formatted with the document's page count. Kind only tells the callers apart.
 */
internal class TopBarTitleProvider(
    @JvmField val kind: Int,
    @JvmField val viewModel: ReviewViewModel,
    @JvmField val title: String,
    @JvmField val pageIndex: androidx.compose.runtime.State<*>,
) : () -> StyledText {
    override fun invoke(): StyledText =
        viewModel.config.topBarTitle.copy(text = String.format(title, viewModel.scanSession.document.pages.size))
}
