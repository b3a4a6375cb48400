/*
 * Writes a one-page input as a document's stored file. composeDocument checks the page count,
 * dispatches on the sealed input type to a writer that gets the destination from the document
 * store strategy, and turns thrown errors into typed failure results.
 */
package io.gallero.sdk.docprocessing.compose

import android.graphics.Bitmap


import io.gallero.common.Result
import io.gallero.sdk.entity.Document
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.persistence.page.legacy.PageFileStorage

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes the single page of the given input as the jpg file of the given document
 */
class JpegComposer(
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val pageFileStorage: PageFileStorage,
) : Composer {

    override fun composeDocument(document: Document, input: PdfGeneratorInput): Result<Unit> {
        // Zero or several pages fail before any file is touched, e.g. a three-page PagesInput.
        if (input.size != 1) return Result.IllegalStateError("Composer can only take 1 page")

        return try {
            when (input) {
                is PagesInput -> writeLegacyPage(document, input.pages[0])
                is BitmapInput -> writeBitmap(document, input.bitmap)
                is DocumentInput -> writeDocumentPage(document, input.document.pages[0])
                is UrisInput -> {
                    val destFile = documentStoreStrategy.getDocumentFile(document.id, document.name)

                    // A null path skips the copy, and success is still returned.
                    val sourcePath = input.uris[0].path

                    // Overwrite true replaces any file already stored for the document.
                    sourcePath?.let { File(it).copyTo(destFile, true) }
                }

                is ImageRefsInput -> writeImageRef(document, input.images[0])
            }.let { /* trigger when-exhaustiveness */ }
            Result.Success(Unit)
        } catch (failure: Result.Failure) {
            // A thrown Result.Failure is returned unchanged; it comes first so the broader catches
            // do not rewrap it.
            failure
        } catch (e: IOException) {
            // Null messages fall back to fixed texts.
            Result.IoError(e.message ?: "IO error")
        } catch (e: IllegalStateException) {
            Result.IllegalStateError(e.message ?: "Illegal state error")
        } catch (e: IllegalArgumentException) {
            Result.InvalidArgumentError(e.message ?: "Invalid argument error")
        } catch (e: Throwable) {
            // Last, so any other throwable still becomes a result.
            Result.UnknownError(e.message ?: "Unknown error")
        }
    }

    private fun writeLegacyPage(document: Document, page: Page) {
        val docFile = File(pageFileStorage.getImageURI(page.pageId, PageFileType.DOCUMENT).path)
        val originalFile = File(pageFileStorage.getImageURI(page.pageId, PageFileType.ORIGINAL).path)

        // Prefers the processed image, falling back to the original when none exists yet.
        val fileToCopy = if (docFile.exists()) docFile else originalFile

        val destFile = documentStoreStrategy.getDocumentFile(document.id, document.name)
        fileToCopy.copyTo(destFile, true)
    }

    /**
     * Same fallback, but the uris come from the newer page type.
     */
    private fun writeDocumentPage(document: Document, page: io.gallero.sdk.docprocessing.Page) {
        val docFile = File(page.documentFileUri.path)
        val originalFile = File(page.originalFileUri.path)

        val fileToCopy = if (docFile.exists()) docFile else originalFile

        val destFile = documentStoreStrategy.getDocumentFile(document.id, document.name)
        fileToCopy.copyTo(destFile, true)
    }

    private fun writeBitmap(document: Document, bitmap: Bitmap) {
        val destFile = documentStoreStrategy.getDocumentFile(document.id, document.name)

        // Quality 100 is the maximum; use closes the stream even if compress throws.
        FileOutputStream(destFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    private fun writeImageRef(document: Document, ref: ImageRef) {
        val destFile = documentStoreStrategy.getDocumentFile(document.id, document.name)
        // The ref saves itself to the absolute destination path.
        ref.saveImage(destFile.absolutePath)
    }
}
