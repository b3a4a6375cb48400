package io.gallero.sdk.persistence

import android.app.Application
import io.gallero.sdk.util.FileUtils
import io.gallero.sdk.util.log.LoggerProvider
import java.io.File

class BarcodeFileStorage(val application: Application, val sdkFilesDirPath: String?) {

    /**
     * Returns the directory for storing barcode images.
     */
    fun getBarcodeImagesDirectory(): File {
        // Use the SDK directory if it exists, otherwise fall back to the app files directory.
        return if (FileUtils.ensureDirExists(sdkFilesDirPath ?: "")) {
            FileUtils.getFilesDirOrShowError(sdkFilesDirPath, "barcode_images")
        } else {
            FileUtils.getFilesDirOrShowError(FileUtils.getAppFilesDirOrShowError(application, "gallero-sdk").path, "barcode_images")
        }
    }

    /**
     * Deletes all the files in the [getBarcodeImagesDirectory].
     */
    fun cleanupBarcodeImagesDirectory() {
        // Failures are logged and swallowed, so cleanup never throws to the caller.
        try {
            val directory = getBarcodeImagesDirectory()
            // Only direct children are deleted. File.delete returns false for a non-empty
            // subdirectory, so such entries stay without an error.
            directory.listFiles().forEach { it.delete() }
        } catch (e: Exception) {
            LoggerProvider.getLogger().logException(e)
        }
    }
}
