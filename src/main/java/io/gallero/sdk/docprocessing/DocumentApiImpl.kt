/*
 * Implements document access by turning every storage call into a Result through one private
 * wrapper. A Result.Failure thrown inside passes through unchanged, and any other exception
 * becomes an IoError. Loading and creating both build a Document, differing only in the create
 * flag, the id and the image size limit.
 */
package io.gallero.sdk.docprocessing

import io.gallero.common.Result
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import java.util.UUID

/**
 * The SDK's [DocumentApi]: documents are kept as JSON in the document storage, their page images
 * in the page file storage.
 */
internal class DocumentApiImpl(
    private val documentStorage: DocumentStorage,
    private val pageFileStorage: PageFileStorage,
    private val fileIOProcessor: FileIOProcessor,
    private val documentRepository: DocumentRepository,
) : DocumentApi {

    /**
     * Loading passes create as false and always uses the default size limit, so the caller cannot
     * choose a limit for an existing document.
     */
    override fun loadDocument(documentId: String): Result<Document> = openDocument(documentId, false, Document.DEFAULT_DOCUMENT_IMAGE_SIZE_LIMIT)

    override fun storedDocumentIds(): Result<MutableList<String>> = result { documentStorage.storedDocuments.toMutableList() }

    /**
     * A fresh random UUID becomes the new document's id, so a new document does not take over a
     * stored one in practice.
     */
    override fun createDocument(documentImageSizeLimit: Int): Result<Document> =
        openDocument(UUID.randomUUID().toString(), true, documentImageSizeLimit)

    override fun deleteDocument(uuid: String): Result<Unit> = result {
        // The repository entry is removed only after the storage delete succeeds. A failed delete
        // throws from check and ends as an IoError carrying this message.
        check(documentStorage.delete(uuid)) { "Document $uuid could not be deleted" }
        documentRepository.removeResult(uuid)
    }

    override fun deleteAllDocuments(): Result<Unit> = result {
        check(documentStorage.deleteAll()) { "Documents could not be deleted" }
        documentRepository.clear()
    }

    override fun isDocumentExist(documentId: String): Result<Boolean> =
        result { documentStorage.getDocumentJsonFile(documentId).exists() }

    /** Loads the document's JSON; a new document is saved first when [create] is set. */
    private fun openDocument(documentId: String, create: Boolean, documentImageSizeLimit: Int): Result<Document> = result {
        Document(
            documentStorage,
            pageFileStorage,
            fileIOProcessor,
            documentRepository,
            documentId = documentId,
            createIfNotExist = create,
            documentImageSizeLimit = documentImageSizeLimit,
        )
    }

    /**
     * Result.Failure is caught before Exception, so a failure thrown inside keeps its own type. An
     * exception without a message becomes an IoError named by its class's simple name, for example
     * "NullPointerException".
     */
    private inline fun <T> result(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (failure: Result.Failure) {
        failure
    } catch (e: Exception) {
        Result.IoError(e.message ?: e.javaClass.simpleName)
    }
}
