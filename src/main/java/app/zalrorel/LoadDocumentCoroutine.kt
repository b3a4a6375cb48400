/*
 * Loads the document named by the configured uuid. If no such document exists, it reports an
 * invalid-argument failure and falls back to a new Document built with that uuid.
 */
package app.zalrorel

import io.gallero.common.Result
import io.gallero.common.getOrDefault
import io.gallero.sdk.docprocessing.Document

internal suspend fun DocScannerHostViewModel.loadDocumentCoroutine(): Document {
    val uuid = configuration.documentUuid
    // A failed existence check is treated the same as a missing document.
    if (!documentApi.isDocumentExist(uuid).getOrDefault(false)) {
        reportFailure(
            Result.InvalidArgumentError("Document with given uuid=\"$uuid\" don't exist")
        )
    }
    return documentApi.loadDocument(uuid).getOrNull() ?: Document(
        documentStorage,
        pageFileStorage,
        fileIOProcessor,
        documentRepository,
        uuid,
        false,
        Document.DEFAULT_DOCUMENT_IMAGE_SIZE_LIMIT
    )
}
