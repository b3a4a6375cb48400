/*
 * Emits the controller's scannerWrapper into captureRequests, suspending while emit does.
 */
package app.scanner.ui

internal suspend fun CheckScannerController.collectViewModelState() {
    captureRequests.emit(scannerWrapper)
}
