/*
 * Returns the stored document for the flow's uuid, or for the draft uuid if none is set, else
 * builds a new Document.
 */
package app.zalrorel

import io.gallero.common.Result
import io.gallero.common.getOrDefault
import io.gallero.sdk.docprocessing.Document

suspend fun loadDocumentJob(vm: ScannerViewModel): Document {
    val documentUuid = vm.scanningFlow.documentUuid ?: "_draft_document_uuid_"
    if (documentUuid != "_draft_document_uuid_") {
        // A failed existence check counts as false, and reporting does not stop the load below.
        if (!vm.documentApi.isDocumentExist(documentUuid).getOrDefault(false)) {
            vm.reportFailure(Result.InvalidArgumentError("Document with given uuid=\"$documentUuid\" don't exist"))
        }
    }
    return vm.documentApi.loadDocument(documentUuid).getOrNull() ?: Document(vm.documentStorage, vm.pageFileStorage, vm.fileIOProcessor, vm.documentRepository, documentUuid, true, vm.scanningFlow.outputSettings.documentImageSizeLimit)
}
