package io.gallero.sdk.persistence.page.legacy

import annotations.ExperimentalZoomApi
import android.app.Application
import io.gallero.sdk.exceptions.files.FileAccessException
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.util.FileUtils
import java.io.File

/**
 * Page storage implementation that allows to save scanned Pages data
 * into a custom directory.
 *
 * The custom directory is created when the pages directory is requested
 * if it doesn't exist.
 */
@ExperimentalZoomApi
@Suppress("unused")
class CustomPageStorage(
    application: Application,
    pageStorageSettings: PageStorageSettings,
    private val sdkFilesDirPath: String?
) : PageStorageBase(pageStorageSettings) {

    /**
     * A null path is passed on as an empty string, and whenever ensureDirExists reports failure a
     * FileAccessException is thrown before the pages subdirectory is resolved.
     */
    override fun getPagesDirectory(): File {
        if (!FileUtils.ensureDirExists(sdkFilesDirPath ?: "")) {
            throw FileAccessException("Custom SDK files path cannot be empty.")
        }
        return FileUtils.getFilesDirOrShowError(sdkFilesDirPath, "snapping_pages")
    }

}
