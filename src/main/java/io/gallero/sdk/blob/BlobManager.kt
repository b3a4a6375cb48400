/*
 * Copies blob files bundled in the app assets into local storage and reports which OCR languages
 * have data files present. A copy is skipped when a local file's length matches the asset stream's
 * available byte count. The language set is rebuilt from the OCR data directory on every read.
 */
package io.gallero.sdk.blob

import android.content.res.AssetManager
import android.net.Uri

import app.ocr.BlobPaths
import app.ocr.OcrLanguage
import app.ocr.OcrLanguageLookup

import io.gallero.sdk.exceptions.files.blobManager.BlobsDirectoryException
import io.gallero.sdk.persistence.BlobStoreStrategy
import io.gallero.sdk.util.copyToFileAndClose
import io.gallero.sdk.util.log.LoggerProvider

import java.io.File
import java.util.EnumSet

class BlobManager(
    val storeStrategy: BlobStoreStrategy,
    private val assets: AssetManager,
    blobFactory: BlobFactory
) {
    private val logger = LoggerProvider.logger

    /**
     * Copies the blob from the assets to its local path, unless a file of the same size
     * already exists there.
     */
    fun copyBlobFromAssets(blob: BlobPaths) {
        val file = File(blob.localPath)

        // The asset stream is opened here only to read its available byte count, and `use` closes
        // it before any copy starts.
        val isExistAndSameSize = assets.open(blob.remotePath).use { inputStream ->
            file.exists() && inputStream.available().toLong() == file.length()
        }

        if (!isExistAndSameSize) {
            val destFile = File(blob.localPath)
            if (!destFile.parentFile.exists() && !destFile.parentFile.mkdirs()) throw BlobsDirectoryException("Can't create destination directory")
            // If the parsed URI of the remote path has no path component, the method returns
            // without copying.
            assets.open(Uri.parse(blob.remotePath).path ?: return).copyToFileAndClose(File(blob.localPath))
        }
    }

    val installedOcrLanguages: EnumSet<OcrLanguage> get() {
        val langs = EnumSet.noneOf(OcrLanguage::class.java)
        // If the directory is missing or unreadable, `listFiles` returns null and the set stays
        // empty. Subdirectories are skipped, and file names that the lookup does not recognise are
        // ignored.
        storeStrategy.ocrDataDirectory.listFiles()?.filter { !it.isDirectory }?.forEach {
            val langMarker = it.nameWithoutExtension
            OcrLanguageLookup.findByOcrBlobName(langMarker)?.let { langs.add(it) }
        }
        return langs
    }
}
