/*
 * Removes a page, then reloads the document on the main dispatcher.
 */
package app.zalrorel

import kotlinx.coroutines.withContext

suspend fun removePageJob(vm: ScannerViewModel, pageId: String) { vm.document.removePage(pageId); withContext(vm.mainDispatcher) { vm.reloadDocument() } }
