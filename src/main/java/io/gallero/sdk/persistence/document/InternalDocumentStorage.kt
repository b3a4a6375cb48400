package io.gallero.sdk.persistence.document

import android.app.Application
import io.gallero.sdk.util.FileUtils
import java.io.File

internal class InternalDocumentStorage(private val application: Application) : DocumentStorageBase() {

    /**
     * Always "documents" inside the app files "gallero-sdk" directory, resolved afresh on each
     * read under the global lock.
     */
    override val documentsDirectory: File
        get() = synchronized(DocumentStorageBase.GLOBAL_DOCUMENT_STORAGE_LOCK) {
            FileUtils.getFilesDirOrShowError(
                FileUtils.getAppFilesDirOrShowError(
                    application,
                    "gallero-sdk"
                ).path, DocumentStorage.DOCUMENTS_DIR_NAME
            )
        }
}
