/*
 * Adapts a ResultStorage of Document to ResultRepository, keying each document by its uuid.
 * addResult returns a ResultWrapper holding that uuid and the Document class.
 */
package io.gallero.sdk.docprocessing

import io.gallero.sdk.ui.result.ResultRepository
import io.gallero.sdk.ui.result.ResultStorage
import io.gallero.sdk.ui.result.ResultWrapper

class DocumentRepository(
    val storage: ResultStorage<Document>
) : ResultRepository<Document> {

    override fun getAcceptedType() = Document::class.java

    override fun addResult(result: Document): ResultWrapper<Document> {
        storage.putResult(result.uuid, result)
        return ResultWrapper(result.uuid, Document::class.java)
    }

    override fun getResult(resultId: String): Document? {
        return storage.getResult(resultId)
    }

    override fun getResultAndErase(resultId: String): Document? {
        // Reads first and then removes, so the caller still gets the erased document. An unknown
        // id yields null, and removeResult is still called.
        return getResult(resultId).also { removeResult(resultId) }
    }

    override fun removeResult(resultId: String) {
        storage.removeResult(resultId)
    }

    override fun clear() {
        storage.clear()
    }
}
