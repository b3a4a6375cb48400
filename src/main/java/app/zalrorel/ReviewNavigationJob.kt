/*
 * Opens review for the page when enabled, else emits the uuid.
 */
package app.zalrorel

suspend fun reviewNavigationJob(vm: ScannerViewModel, modifiedPageUuid: String) { if (vm.scanningFlow.screens.review.enabled) vm.navigateToReview(modifiedPageUuid) else vm.emitDocumentUuid() }
