package app.zalrorel

/**
 * Calls load directly and does nothing else.
 */
internal suspend fun DocumentScanViewModel.loadViewModel() {
    load()
}
