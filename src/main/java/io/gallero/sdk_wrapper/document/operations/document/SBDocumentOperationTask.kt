package io.gallero.sdk_wrapper.document.operations.document

import Ba.DocumentOperationTask
import app.wrapper.task.WrapperTask
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

/**
 * The document operations, each with the kind that [DocumentOperationTask] runs it under.
 */
enum class SBDTask(val kind: Int) {
    CHECK_DOCUMENT_EXIST(3),
    MODIFY_PAGE(4),
    CLONE_DOCUMENT(5),
    CREATE_FROM_IMAGES(6),
    LOAD_DOCUMENT(7),
    ADD_PAGES(8),
    DELETE_DOCUMENT(9),
    CREATE_FROM_PDF(10),
    REMOVE_PAGES(11),
    REMOVE_ALL_PAGES(12),
    MOVE_PAGE(13),
    CREATE_DOCUMENT_FROM_LEGACY_PAGES(14),
}

/**
 * Decodes [paramsAsJson] for [task] and queues the operation; its result goes to [resultDelegate].
 */
internal fun SBDocumentOperationTask(task: SBDTask, paramsAsJson: JSONObject, resultDelegate: SBResultDelegate): Any? =
    DocumentOperationTask(task.kind, resultDelegate, paramsAsJson).invoke()

/**
 * The document operations that take no parameters.
 */
internal object SBDModelsHelper {
    fun runDeleteAllDocuments(resultDelegate: SBResultDelegate) = WrapperTask(resultDelegate, 0).invoke()

    fun runStoredIDs(resultDelegate: SBResultDelegate) = WrapperTask(resultDelegate, 1).invoke()
}
