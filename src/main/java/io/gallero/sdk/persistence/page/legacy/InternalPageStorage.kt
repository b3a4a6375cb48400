package io.gallero.sdk.persistence.page.legacy

import annotations.ExperimentalZoomApi
import android.app.Application
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.util.FileUtils
import java.io.File

/**
 * Page storage implementation that allows to save scanned Pages data
 * into the default internal storage of application.
 */
@ExperimentalZoomApi
@Suppress("unused")
class InternalPageStorage(
    private val application: Application,
    pageStorageSettings: PageStorageSettings
) : PageStorageBase(pageStorageSettings) {

    /**
     * Pages go in a snapping_pages subdirectory under the app's gallero-sdk files directory.
     */
    override fun getPagesDirectory(): File {
        val sdkFilesDir = FileUtils.getAppFilesDirOrShowError(application, "gallero-sdk")
        return FileUtils.getFilesDirOrShowError(sdkFilesDir.path, "snapping_pages")
    }
}
