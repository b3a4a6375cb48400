/*
 * Sends a single Unit signal through the view model's scanTriggerChannel.
 */
package app.zalrorel

suspend fun emitUnitJob(vm: ScannerViewModel) { vm.scanTriggerChannel.emit(Unit) }
