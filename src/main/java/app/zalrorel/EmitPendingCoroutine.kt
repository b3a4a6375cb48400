/*
 * Sends a single Unit signal to the commands flow.
 */
package app.zalrorel

internal suspend fun DocScannerHostViewModel.emitPendingCoroutine(): Unit =
    commands.emit(Unit)
