/*
 * Resolves local file locations for model files under a "binaries" directory. That directory sits
 * under the custom SDK path when one is set, or else under the app's "gallero-sdk" files
 * directory. OCR blobs go one level deeper, in "tessdata".
 */
package io.gallero.sdk.persistence

import android.app.Application
import app.models.ModelFile
import io.gallero.sdk.util.FileUtils
import java.io.File

class BlobStoreStrategy(private val application: Application, private val customSdkPath: String?) {

    fun getBinariesDirectory(): File {
        // An empty custom path is treated like null and falls back to "gallero-sdk" under the app
        // files directory.
        return if (!customSdkPath.isNullOrEmpty()) {
            FileUtils.getFilesDirOrShowError(customSdkPath, BINARIES_DIR_NAME)
        } else {
            FileUtils.getFilesDirOrShowError(FileUtils.getAppFilesDirOrShowError(application, "gallero-sdk").path, BINARIES_DIR_NAME)
        }
    }

    /**
     * Recomputed on every access, because getBinariesDirectory is called again each time.
     */
    val ocrDataDirectory: File
        get() = getBinariesDirectory().resolve("tessdata")

    internal fun getLocalFileFor(blobType: ModelFile): File {
        // For example, an OCR blob with file name F resolves to binaries/tessdata/F, while any
        // other blob resolves to binaries/F.
        return if (blobType.isOcrBlob) {
            ocrDataDirectory.resolve(blobType.filename)
        } else {
            getBinariesDirectory().resolve(blobType.filename)
        }
    }

    companion object {
        @Deprecated("")
        const val BINARIES_DIR_NAME = "binaries"
    }
}
