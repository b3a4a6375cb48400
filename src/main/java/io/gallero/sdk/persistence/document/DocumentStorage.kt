/*
 * Defines where a document lives on disk. Each document id gets its own directory under
 * documentsDirectory, holding a metadata JSON and PDF or TIFF exports named after the id.
 */
package io.gallero.sdk.persistence.document

import java.io.File

interface DocumentStorage {
    val documentsDirectory: File
    val storedDocuments: List<String>
    fun getDocumentDir(documentId: String): File
    fun getDocumentJsonFile(documentId: String): File
    fun getDocumentPdfFile(documentId: String): File
    fun getDocumentTiffFile(documentId: String): File
    fun delete(documentId: String): Boolean
    fun deleteAll(): Boolean

    companion object {
        const val DOCUMENTS_DIR_NAME = "documents"
        const val DOCUMENT_METADATA_FILE_NAME = "document_metadata.json"
        /**
         * The %s is filled with the document id, so id "a1" gives "a1.pdf".
         */
        const val DOCUMENT_PDF_FILE_NAME_MASK = "%s.pdf"
        const val DOCUMENT_TIFF_FILE_NAME_MASK = "%s.tiff"
    }
}
