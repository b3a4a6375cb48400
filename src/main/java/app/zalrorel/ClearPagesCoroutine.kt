/*
 * Removes every page, then increments documentVersion on the main dispatcher.
 */
package app.zalrorel

import kotlinx.coroutines.withContext

internal suspend fun DocumentScanViewModel.clearPagesCoroutine() {
    document.removeAllPages()
    withContext(mainDispatcher) { documentVersion += 1 }
}
