package app.zalrorel

import kotlinx.coroutines.withContext

internal suspend fun DocumentScanViewModel.removePageAndReload(pageId: String) {
    getDocument().removePage(pageId)
    // The reload callback runs on the main dispatcher after every page removal.
    withContext(mainDispatcher) {
        reloadDocument()
    }
}
