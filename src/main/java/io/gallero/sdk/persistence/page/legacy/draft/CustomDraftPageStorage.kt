/*
 * Places draft pages under a caller-supplied SDK files path instead of an app-derived folder.
 * Before resolving the pages folder it checks that path with FileUtils and throws IOException if
 * the path is rejected.
 */
package io.gallero.sdk.persistence.page.legacy.draft

import annotations.ExperimentalZoomApi
import android.app.Application
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.util.FileUtils
import java.io.File
import java.io.IOException

@ExperimentalZoomApi
internal class CustomDraftPageStorage(
    application: Application,
    pageStorageSettings: PageStorageSettings,
    private val sdkFilesDirPath: String?
) : DraftPageStorage(application, pageStorageSettings) {

    override fun getPagesDirectory(): File {
        // If FileUtils.ensureDirExists rejects sdkFilesDirPath, no folder is built and an
        // IOException is thrown.
        if (!FileUtils.ensureDirExists(sdkFilesDirPath)) {
            throw IOException("Custom SDK files path cannot be empty.")
        }
        return FileUtils.getFilesDirOrShowError(sdkFilesDirPath, draftSdkPagesFolderName)
    }
}
