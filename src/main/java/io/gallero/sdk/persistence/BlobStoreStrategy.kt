package io.gallero.sdk.persistence

import android.app.Application
import blob.BlobType
import files.FileResolver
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

    fun getOcrDataDirectory(): File {
        return FileResolver.resolve(getBinariesDirectory(), "tessdata")
    }

    /**
     * OCR blobs resolve into the "tessdata" subdirectory of the binaries directory. All other
     * blobs resolve directly into the binaries directory.
     */
    fun getLocalFileFor(blobType: BlobType): File {
        return if (blobType.isOcrBlob) {
            FileResolver.resolve(getOcrDataDirectory(), blobType.getFilename())
        } else {
            FileResolver.resolve(getBinariesDirectory(), blobType.getFilename())
        }
    }

    companion object {
        @Deprecated("")
        const val BINARIES_DIR_NAME = "binaries"
    }
}
