package app.reorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.zalrorel.DocumentScanViewModel
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.ReorderPagesScreenConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A page as the reorder grid shows it: its id and its preview image. */
data class ReorderPage(val pageId: String, val previewUri: android.net.Uri)

/**
 * The reorder screen's state: the document's pages in the order the user drags them into. Done
 * stores the new order in the document; cancel leaves it as it was.
 */
class ReorderPagesViewModel(
    val configuration: ReorderPagesScreenConfiguration,
    val bottomBarColor: GalleroColor,
    val topBarColor: GalleroColor,
    val documentHolder: DocumentScanViewModel,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    val initialPageIds: List<String> = documentHolder.getDocument().pageIds()

    val pages = MutableStateFlow(initialPageIds.map { ReorderPage(it, documentHolder.getDocument().pageWithId(it)!!.documentPreviewFileUri) })

    fun currentPageIds(): List<String> = pages.value.map { it.pageId }

    fun onPagePositionChanged(from: Int, to: Int) {
        pages.value = pages.value.toMutableList().apply { add(to, removeAt(from)) }
    }

    fun onCancelClicked() = documentHolder.dismiss()

    fun onDoneClicked() {
        viewModelScope.launch(dispatcher) {
            sortPagesContinuation()
            documentHolder.dismiss()
        }
    }
}
