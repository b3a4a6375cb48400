/*
 * Declares document storage operations, each returning a Result: load, list stored ids, create
 * with an image size limit, delete one or all, and check existence.
 */
package io.gallero.sdk.docprocessing

import io.gallero.common.Result

interface DocumentApi {

    fun loadDocument(documentId: String): Result<Document>

    fun storedDocumentIds(): Result<MutableList<String>>

    fun createDocument(documentImageSizeLimit: Int = Document.DEFAULT_DOCUMENT_IMAGE_SIZE_LIMIT): Result<Document>

    fun deleteDocument(uuid: String): Result<Unit>

    fun deleteAllDocuments(): Result<Unit>

    fun isDocumentExist(documentId: String): Result<Boolean>
}
