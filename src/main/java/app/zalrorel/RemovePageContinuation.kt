package app.zalrorel

import kotlinx.coroutines.withContext

internal suspend fun DocumentScanViewModel.removePageAndReload(pageId: String) {
    getDocument().removePage(pageId)
    // The reload callback runs on ioDispatcher only once the last page is removed.
    if (getDocument().pages.isEmpty()) {
        withContext(ioDispatcher) {
            reloadDocument()
        }
    }
}
