/*
 * Suspends until awaitPagesAndOpenReview on the view model returns.
 */
package app.zalrorel

suspend fun initialLoadJob(vm: ScannerViewModel) { vm.awaitPagesAndOpenReview() }
