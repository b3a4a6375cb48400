package io.gallero.sdk.persistence.page.legacy.draft

import annotations.ExperimentalZoomApi
import android.app.Application
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.util.FileUtils
import java.io.File

@ExperimentalZoomApi
internal class InternalDraftPageStorage(
    application: Application,
    pageStorageSettings: PageStorageSettings)
    : DraftPageStorage(application, pageStorageSettings) {

    override fun getPagesDirectory(): File {
        // Draft pages go into the draft folder inside the "gallero-sdk" app files folder that
        // FileUtils returns.
        return FileUtils.getFilesDirOrShowError(FileUtils.getAppFilesDirOrShowError(application, "gallero-sdk").path,
            draftSdkPagesFolderName)
    }
}
