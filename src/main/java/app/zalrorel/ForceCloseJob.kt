/*
 * Cancels the flow: a non-empty draft is closed with the error, otherwise it is emitted.
 */
package app.zalrorel

import io.gallero.common.Result

suspend fun forceCloseJob(vm: ScannerViewModel) {
    val force = Result.OperationCanceledError("Force close invoked")
    if (vm.document.uuid == "_draft_document_uuid_" && vm.document.pages.isNotEmpty()) vm.closeDraft(force) else vm.errorEvents.emit(force)
}
