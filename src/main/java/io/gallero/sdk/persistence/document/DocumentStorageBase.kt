/*
 * Implements every lookup and deletion on top of a subclass's documentsDirectory. All members run
 * under one shared lock, so directory resolution, listing and recursive deletes are serialized
 * across all storage instances.
 */
package io.gallero.sdk.persistence.document

import java.io.File

abstract class DocumentStorageBase : DocumentStorage {

    override val storedDocuments: List<String>
        get() = synchronized(GLOBAL_DOCUMENT_STORAGE_LOCK) {
            // Lists entry names only, one level deep, so each entry is normally a document id
            // directory.
            documentsDirectory.list().toList()
        }

    override fun delete(documentId: String): Boolean =
        synchronized(GLOBAL_DOCUMENT_STORAGE_LOCK) {
            // Removes the document's whole directory, including metadata, PDF and TIFF. The
            // Boolean is the result of deleteRecursively.
            getDocumentDir(documentId).deleteRecursively()
        }

    override fun deleteAll(): Boolean =
        synchronized(GLOBAL_DOCUMENT_STORAGE_LOCK) {
            documentsDirectory.deleteRecursively()
        }

    override fun getDocumentDir(documentId: String): File =
        synchronized(GLOBAL_DOCUMENT_STORAGE_LOCK) {
            documentsDirectory.resolve(documentId)
        }

    override fun getDocumentJsonFile(documentId: String): File =
        synchronized(GLOBAL_DOCUMENT_STORAGE_LOCK) {
            // Calling getDocumentDir here re-enters the same monitor, which works because JVM
            // synchronized locks are reentrant.
            getDocumentDir(documentId).resolve(DocumentStorage.DOCUMENT_METADATA_FILE_NAME)
        }

    override fun getDocumentPdfFile(documentId: String): File =
        synchronized(GLOBAL_DOCUMENT_STORAGE_LOCK) {
            // For id "a1" this resolves to <documentsDirectory>/a1/a1.pdf.
            getDocumentDir(documentId).resolve(String.format(DocumentStorage.DOCUMENT_PDF_FILE_NAME_MASK, documentId))
        }

    override fun getDocumentTiffFile(documentId: String): File =
        synchronized(GLOBAL_DOCUMENT_STORAGE_LOCK) {
            getDocumentDir(documentId).resolve(String.format(DocumentStorage.DOCUMENT_TIFF_FILE_NAME_MASK, documentId))
        }

    companion object {
        /**
         * Lives in the companion object, so one lock is shared by every subclass instance,
         * including the ones that take it in their own documentsDirectory getter.
         */
        val GLOBAL_DOCUMENT_STORAGE_LOCK = Any()
    }
}
