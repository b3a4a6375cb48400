/*
 * Sorts and persists the document's pages only if their order changed, then always refreshes the
 * holder.
 */
package app.reorder

suspend fun ReorderPagesViewModel.sortPagesContinuation() {
    if (initialPageIds != currentPageIds()) {
        val sortedPageIds = currentPageIds()
        documentHolder.getDocument().sortPagesById(sortedPageIds)
        documentHolder.persist()
    }
    documentHolder.refresh()
}
