/*
 * Resolves and manages the on-disk layout of snapped documents. The layout is a
 * "snapping_documents" directory under either a custom path or the app's "gallero-sdk" files
 * directory, with one subdirectory per document id. Inside sit the named document file, its page
 * images and a thumbnail. Every path is recomputed from documentsDir on each call, and nothing
 * here takes a lock. Renaming and migration depend on getUniqueName, which scans documentsFiles
 * for name clashes.
 */
package io.gallero.sdk.persistence.document

import android.annotation.SuppressLint
import android.content.Context
import io.gallero.sdk.entity.Document
import io.gallero.sdk.util.FileUtils
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.pathWithoutExtension
import java.io.File
import java.io.FilenameFilter
import java.io.IOException

class DocumentStoreStrategy(private val context: Context, private val customSdkFilesPath: String?) {
    private val logger: Logger = LoggerProvider.getLogger()

    /**
     * The custom path is used only when it is non-null and non-empty. Otherwise the app files
     * directory is used.
     */
    val documentsDir: File
        get() =
            if (customSdkFilesPath != null && customSdkFilesPath.isNotEmpty())
                FileUtils.getFilesDirOrShowError(
                    customSdkFilesPath,
                    "snapping_documents"
                )
            else FileUtils.getFilesDirOrShowError(
                FileUtils.getAppFilesDirOrShowError(context, "gallero-sdk").path,
                "snapping_documents"
            )

    val documentsFiles: List<File>
        get() {
            val files = mutableListOf<File>()
            // Collects only .jpg and .pdf files from each document directory. It looks one level
            // deep, not recursively.
            documentsDir.listFiles()!!.forEach {
                // only page images and PDFs of each document directory
                files += it.listFiles(FilenameFilter { _, name ->
                    name.endsWith(".jpg") || name.endsWith(".pdf")
                })!!.toList()
            }
            return files
        }

    /**
     * Takes the document file path through pathWithoutExtension and appends "(position).jpg". If
     * that gives ".../scan", position 2 yields ".../scan(2).jpg".
     */
    @SuppressLint("DefaultLocale")
    fun getPageImagePath(pagePosition: Int, document: Document) =
        String.format(
            "%s(%d)%s",
            getDocumentFile(document.id, document.name).pathWithoutExtension(),
            pagePosition,
            ".jpg"
        )

    fun getDocumentDir(docId: String?): File =
        FileUtils.getFilesDirOrShowError(documentsDir.path, docId)

    fun getDocumentFile(docId: String, name: String): File =
        getDocumentDir(docId).resolve(name)

    @Throws(IOException::class)
    fun ensureDocumentDirectory(docId: String?) {
        val docDir = getDocumentDir(docId)
        // An existing path passes without any check that it is a directory.
        if (!docDir.exists()) {
            if (docDir.mkdirs()) {
                return
            }
            throw IOException("Unable to create document dir")
        }
    }

    /**
     * Resolved directly under documentsDir, without going through FileUtils like getDocumentDir
     * does.
     */
    fun getThumbnailFile(docId: String): File =
        documentsDir.resolve(docId).resolve("thumbnail")

    fun eraseDocumentThumbnail(docId: String) {
        try {
            getThumbnailFile(docId).delete()
        } catch (e: IOException) {
            logger.logException(e)
        }
    }

    fun eraseDocument(docId: String, docName: String) {
        try {
            getDocumentFile(docId, docName).delete()
            getDocumentDir(docId).deleteRecursively()
        } catch (e: IOException) {
            logger.logException(e)
        }
    }

    /**
     * Creates nothing. It returns true only for a non-null directory that exists and has at least
     * one entry.
     */
    fun ensureDocumentDir(docDir: File?): Boolean = docDir != null && docDir.exists() && docDir.listFiles()
        ?.isNotEmpty() == true

    fun renameDocument(docId: String, oldName: String, newName: String): Boolean {
        // The new name is made unique before renaming. The result is the Boolean from
        // File.renameTo.
        val newFile = getDocumentFile(docId, getUniqueName(newName))
        return getDocumentFile(docId, oldName).renameTo(newFile)
    }

    /**
     * Only the file name part of newName is returned, because the result comes from File.name.
     */
    fun getUniqueName(newName: String): String {
        var candidateName = newName
        while (true) {
            var file = File(candidateName)
            val ext = file.extension.let { if (it.isEmpty()) "" else ".$it" }
            val name = file.nameWithoutExtension
            val bracketOpenPos = name.indexOf("(")
            val bracketClosePos = name.indexOf(")")
            var counter = 0
            var base = name
            // Example: "doc (2).pdf" gives counter 2 and base "doc". A name without brackets keeps
            // counter 0, so a clash on "doc.pdf" produces "doc (1).pdf".
            if (bracketOpenPos >= 0 && bracketClosePos >= 0 && bracketClosePos > bracketOpenPos) {
                // a name like "doc (2)" continues counting from the number in brackets
                try {
                    // For non-numeric brackets, such as "a (x)", the NumberFormatException leaves
                    // counter 0 and base as the full name, so a clash gives "a (x) (1)".
                    counter = Integer.valueOf(name.substring(bracketOpenPos + 1, bracketClosePos))
                    base = name.take(bracketOpenPos).removeSuffix(" ")
                } catch (e: NumberFormatException) {
                }
            }

            var exists = false
            try {
                for (documentFile in documentsFiles) {
                    // The match ignores extensions, so a page image with the same base name also
                    // counts as a clash.
                    if (documentFile.nameWithoutExtension == name) {
                        exists = true
                        file = File(base + " (" + (counter + 1) + ")" + ext)
                        break
                    }
                }
                if (exists) {
                    candidateName = file.name
                    // The new candidate is checked again, so "doc (1).pdf" goes on to "doc
                    // (2).pdf" while clashes remain.
                    continue
                }
            } catch (e: IOException) {
                logger.logException(e)
            }
            return file.name
        }
    }

    /**
     * Moves each document file into newPath when it is non-empty, otherwise into the document's
     * own directory.
     */
    fun migrateDocuments(newPath: String?, documents: List<Document>) {
        documents.forEach {
            var (docId, docName) = it
            try {
                val docDir =
                    if (newPath != null && newPath.isNotEmpty()) File(newPath)
                    else getDocumentDir(docId)

                // If the target already holds a file with this name, the current file is first
                // renamed to a unique "(1)" variant. docName is updated so the move below uses the
                // new name.
                if (docDir.resolve(docName).exists()) {
                    val docFile = File(docName)
                    val docExt = docFile.extension
                    val docPath = getUniqueName(docFile.nameWithoutExtension + " (1)." + docExt)
                    renameDocument(docId, docName, docPath)
                    docName = docPath
                }
                docDir.mkdirs()
                getDocumentFile(docId, docName).renameTo(docDir.resolve(docName))
            } catch (e: IOException) {
                logger.logException(e)
            }
        }
    }

    companion object
}
