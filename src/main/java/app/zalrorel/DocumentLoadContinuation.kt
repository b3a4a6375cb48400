package app.zalrorel

/**
 * Passes the document string to refresh unchanged and adds nothing else.
 */
internal suspend fun DocumentScanViewModel.loadDocument(document: String) {
    refresh(document)
}
