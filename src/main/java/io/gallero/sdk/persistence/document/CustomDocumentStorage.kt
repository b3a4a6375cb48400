/*
 * Supplies the documents directory under a caller-chosen SDK files path, and inherits all file
 * lookups and deletions from DocumentStorageBase.
 */
package io.gallero.sdk.persistence.document

import android.app.Application
import io.gallero.sdk.exceptions.files.FileAccessException
import io.gallero.sdk.util.FileUtils
import java.io.File

internal class CustomDocumentStorage(
    application: Application,
    private val sdkFilesDirPath: String?
) : DocumentStorageBase() {

    override val documentsDirectory: File
        get() = synchronized(DocumentStorageBase.GLOBAL_DOCUMENT_STORAGE_LOCK) {
            // A null path is passed on as an empty string. A false result from ensureDirExists
            // ends in FileAccessException, so no directory is returned.
            if (FileUtils.ensureDirExists(sdkFilesDirPath ?: "")) {
                FileUtils.getFilesDirOrShowError(sdkFilesDirPath, DocumentStorage.DOCUMENTS_DIR_NAME)
            } else {
                throw FileAccessException("Custom SDK files path cannot be empty.")
            }
        }
}
