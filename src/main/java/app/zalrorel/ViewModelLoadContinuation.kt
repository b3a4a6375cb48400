package app.zalrorel

/**
 * Loads the flow's document (the session loads it on first read) and does nothing else.
 */
internal suspend fun DocumentScanViewModel.loadViewModel() {
    currentDocument()
}
