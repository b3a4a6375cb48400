/*
 * Empties a draft in clean sessions, otherwise calls onPageAdded.
 */
package app.zalrorel

suspend fun draftCleanupJob(vm: ScannerViewModel) {
    if (vm.document.uuid == "_draft_document_uuid_" && vm.scanningFlow.cleanScanningSession) vm.document.removeAllPages() else vm.onPageAdded()
}
