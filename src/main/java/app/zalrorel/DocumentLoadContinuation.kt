package app.zalrorel

/**
 * Refreshes the flow's document; the session's refresh takes no document string, so it is not passed on.
 */
internal suspend fun DocumentScanViewModel.loadDocument(document: String) {
    refresh()
}
