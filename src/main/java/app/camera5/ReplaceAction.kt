package app.camera5

/** Replace event for the page with [pageId]. */
data class ReplaceAction(val pageId: String) : PageEvent {
    /**
     * Overrides the data class form so logs show the short name Replace.
     */
    override fun toString(): String = "Replace(pageId=$pageId)"
}
