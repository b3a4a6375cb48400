/*
 * Sends a single Unit signal to the events flow.
 */
package app.zalrorel

internal suspend fun DocScannerHostViewModel.notifyCoroutine(): Unit =
    events.emit(Unit)
