/*
 * Keeps Document results in memory, keyed by result id, as the ResultStorage for the Document
 * type. Putting an existing id replaces its entry, getting an unknown id returns null, and
 * removing an unknown id does nothing.
 */
package io.gallero.sdk.docprocessing

import io.gallero.sdk.ui.result.ResultStorage

import java.util.LinkedHashMap

internal class DocumentStorage : ResultStorage<Document> {

    @JvmField
    val results: LinkedHashMap<String, Document> = LinkedHashMap()

    override val acceptedType: Class<Document>
        get() = Document::class.java

    override fun getResult(resultId: String): Document? {
        return results[resultId]
    }

    override fun putResult(resultId: String, result: Document) {
        results[resultId] = result
    }

    override fun removeResult(resultId: String) {
        results.remove(resultId)
    }

    override fun clear() {
        results.clear()
    }
}
