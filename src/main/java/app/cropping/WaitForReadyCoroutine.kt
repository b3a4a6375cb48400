package app.cropping

/**
 * Suspends until the scan session reports it is ready.
 */
private suspend fun CroppingViewModel.waitForReady() {
    scanSession.awaitReady()
}
