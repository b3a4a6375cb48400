/*
 * Builds PDF files from four kinds of input: URI lists, image refs, legacy pages, and
 * docprocessing documents. Each path pairs a legacy Document entity with a composer input and
 * hands both to simpleComposer.composeDocument. Overloads returning Result<File> pick a fresh
 * UUID, ask documentStoreStrategy for the target file and, on success, return that file. Overloads
 * taking an outputFile write there and return Result<Unit>. Before composing, each private worker
 * checks the PDF_CREATION license through sapManager and returns InvalidLicenseError when it is
 * missing.
 */
package io.gallero.sdk.pdf

import annotations.ExperimentalZoomApi

import androidx.core.net.toFile

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import io.gallero.common.Result
import io.gallero.common.mapSuccess
import io.gallero.sap.SapManager
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.docprocessing.compose.UrisInput
import io.gallero.sdk.image.BufferImageLoadOptions
import io.gallero.sdk.image.BufferLoadMode
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.PathImageLoadOptions
import io.gallero.sdk.image.PathLoadMode
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.util.FileChooserUtils
import io.gallero.sdk.util.filterContentUrisAndConvertToImageRefs

import java.io.File
import java.util.UUID

/**
 * The context supplies the content resolver and path lookup, and fileIOProcessor supplies path
 * conversion and the encryption flag for document input.
 */
class GalleroPdfGenerator(
    private val context: Context,
    private val fileIOProcessor: FileIOProcessor,
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val simpleComposer: SimpleComposer,
    private val sapManager: SapManager,
) : PdfGenerator {

    override fun generate(
        imageFileUris: List<Uri>, sourceFilesEncrypted: Boolean, pdfConfig: PdfConfiguration
    ): Result<File> {
        // The random id is used twice: a UUID such as "ab12…" gives the name "ab12….pdf", and both
        // go to documentStoreStrategy to choose the output file.
        io.gallero.sdk.entity.Document().let { document ->
            document.id = UUID.randomUUID().toString()
            document.name = "${document.id}.pdf"
            // The page count is the number of URIs passed in, including any that are later dropped
            // or filtered.
            document.pagesCount = imageFileUris.size
            val documentFile =
                documentStoreStrategy.getDocumentFile(document.id, document.name)

            // On success mapSuccess swaps the Unit result for the chosen file, while a failure
            // result is passed on unchanged.
            return generate(imageFileUris, documentFile, document, sourceFilesEncrypted, pdfConfig)
                .mapSuccess { documentFile }
        }
    }

    /**
     * No license check happens here; it runs in the private worker that the call chain reaches.
     */
    override fun generateFromImageRefs(images: List<ImageRef>, pdfConfig: PdfConfiguration): Result<File> {
        io.gallero.sdk.entity.Document().let { document ->
            document.id = UUID.randomUUID().toString()
            document.name = "${document.id}.pdf"
            document.pagesCount = images.size
            val documentFile =
                documentStoreStrategy.getDocumentFile(document.id, document.name)

            // This calls the output-file overload, which builds its own Document with a new UUID,
            // so this Document only serves to name and locate the file.
            return generateFromImageRefs(images, documentFile, pdfConfig)
                .mapSuccess { documentFile }
        }
    }

    override fun generate(
        imageFileUris: List<Uri>, outputFile: File, sourceFilesEncrypted: Boolean, pdfConfig: PdfConfiguration
    ): Result<Unit> {
        val document = io.gallero.sdk.entity.Document().apply {
            id = UUID.randomUUID().toString()
            name = "${id}.pdf"
            pagesCount = imageFileUris.size
        }
        return generate(imageFileUris, outputFile, document, sourceFilesEncrypted, pdfConfig)
    }

    override fun generateFromImageRefs(
        images: List<ImageRef>, outputFile: File, pdfConfig: PdfConfiguration
    ): Result<Unit> {
        val document = io.gallero.sdk.entity.Document().apply {
            id = UUID.randomUUID().toString()
            name = "${id}.pdf"
            pagesCount = images.size
        }
        return generateFromImageRefs(images, outputFile, document, pdfConfig)
    }

    private fun generate(
        imageFileUris: List<Uri>, outputFile: File, document: io.gallero.sdk.entity.Document, sourceFilesEncrypted: Boolean, pdfConfig: PdfConfiguration
    ): Result<Unit> {
        // The license is checked before any URI is read, so an unlicensed call opens no input.
        if (!sapManager.checkLicenseStatus(Feature.PDF_CREATION)) {
            return Result.InvalidLicenseError()
        }
        try {
            // Content-scheme URIs are turned into lazily loaded buffer image refs, and a failure
            // from that step is returned as is.
            val result = filterContentUrisAndConvertToImageRefs(
                context.contentResolver,
                imageFileUris,
                BufferImageLoadOptions(loadMode = BufferLoadMode.LAZY)
            )
            if (result is Result.Failure) {
                return result
            }
            val images = result.getOrNull()

            // When no image comes back from the URI list, every non-content URI is resolved to a
            // path and passed by URI instead. Here the composer gets the sourceFilesEncrypted flag;
            // with mixed input the flag picks the file paths' decryption below. URIs that cannot be
            // resolved are dropped, so the PDF can have fewer pages than pagesCount says.
            if (images == null || images.isEmpty()) {
                val uris = imageFileUris
                    // non-content-scheme files
                    .filter { it.scheme != ContentResolver.SCHEME_CONTENT }
                    // convert for FileIoProcessor
                    .map {
                        // getPath may return null for a URI it cannot resolve, and in that case no
                        // Uri is built for it.
                        FileChooserUtils.getPath(context, it, fileIOProcessor)
                            ?.let { uriPath ->
                                Uri.parse(uriPath)
                            }
                    }
                    .filterNotNull()

                return simpleComposer.composeDocument(
                    document,
                    io.gallero.sdk.docprocessing.compose.UrisInput(
                        uris = uris,
                        inputEncrypted = sourceFilesEncrypted,
                        pdfConfig = pdfConfig,
                        outputFile = outputFile
                    )
                )
            }

            // Only non-content URIs become paths here, and any URI whose path is null is skipped.
            val paths = imageFileUris
                // non-content-scheme files
                .filter { it.scheme != ContentResolver.SCHEME_CONTENT }
                // convert to list of paths
                .mapNotNull { it.path }

            // File-path refs come before content refs, so the input [content A, file B] becomes
            // pages B then A, whatever the original order.
            val allImages = paths.map {
                // AUTO lets encrypted source files be decrypted on load, while DISABLED reads the
                // files as plain images.
                ImageRef.fromPath(it, PathImageLoadOptions(loadMode = PathLoadMode.LAZY, encryptionMode = if (sourceFilesEncrypted) EncryptionMode.AUTO else EncryptionMode.DISABLED))
            } + images

            // all image refs are closed once the PDF has been composed
            val composeResult: Result<Unit>
            try {
                // This goes through the public output-file overload, which makes a fresh Document,
                // and the Document passed into this method is not used on this path.
                composeResult = generateFromImageRefs(allImages.toList(), outputFile, pdfConfig)
            } catch (error: Throwable) {
                // On a throw, every ref is still closed and each close failure is attached to the
                // original error as suppressed before the error is rethrown to the outer catch.
                for (image in allImages) {
                    try {
                        image.close()
                    } catch (closeError: Throwable) {
                        error.addSuppressed(closeError)
                    }
                }
                throw error
            }
            // Closing continues past failures so that every ref gets its close call, and the first
            // failure carries later ones as suppressed.
            var firstCloseError: Throwable? = null
            for (image in allImages) {
                try {
                    image.close()
                } catch (closeError: Throwable) {
                    val previous = firstCloseError
                    if (previous != null) {
                        previous.addSuppressed(closeError)
                    } else {
                        firstCloseError = closeError
                    }
                }
            }
            return composeResult
        } catch (error: Throwable) {
            // Any throwable, including a rethrown compose error, becomes IoError with its message,
            // or with "IO error" when the message is null.
            return Result.IoError(error.message ?: "IO error")
        }
    }
    private fun generateFromImageRefs(
        images: List<ImageRef>, outputFile: File, document: io.gallero.sdk.entity.Document, pdfConfig: PdfConfiguration
    ): Result<Unit> {
        // The license is checked again here because the public output-file overload reaches this
        // method without passing through the URI worker.
        if (!sapManager.checkLicenseStatus(Feature.PDF_CREATION)) {
            return Result.InvalidLicenseError()
        }
        // ImageRefsInput has no encryption flag, because each ref already carries its own load
        // options.
        return simpleComposer.composeDocument(
            document,
            io.gallero.sdk.docprocessing.compose.ImageRefsInput(
                images = images,
                pdfConfig = pdfConfig,
                outputFile = outputFile
            )
        )
    }

    @ExperimentalZoomApi
    override fun generate(pages: List<Page>, pdfConfig: PdfConfiguration): Result<File> {
        io.gallero.sdk.entity.Document().let { document ->
            document.id = UUID.randomUUID().toString()
            document.name = "${document.id}.pdf"
            document.pagesCount = pages.size
            val documentFile =
                documentStoreStrategy.getDocumentFile(document.id, document.name)

            return generate(pages, documentFile, document, pdfConfig)
                .mapSuccess { documentFile }
        }
    }

    @ExperimentalZoomApi
    override fun generate(pages: List<Page>, outputFile: File, pdfConfig: PdfConfiguration): Result<Unit> {
        val document = io.gallero.sdk.entity.Document().apply {
            id = UUID.randomUUID().toString()
            name = "${id}.pdf"
            pagesCount = pages.size
        }
        return generate(pages, outputFile, document, pdfConfig)
    }

    private fun generate(
        pages: List<Page>,
        outputFile: File,
        document: io.gallero.sdk.entity.Document,
        pdfConfig: PdfConfiguration
    ): Result<Unit> {
        if (!sapManager.checkLicenseStatus(Feature.PDF_CREATION)) {
            return Result.InvalidLicenseError()
        }
        // toList copies the caller's list, so later changes to that list do not alter the pages
        // being composed.
        return simpleComposer.composeDocument(
            document,
            io.gallero.sdk.docprocessing.compose.PagesInput(
                pages = pages.toList(),
                pdfConfig = pdfConfig,
                outputFile = outputFile
            )
        )
    }

    override fun generate(
        document: io.gallero.sdk.docprocessing.Document,
        pdfConfig: PdfConfiguration,
    ): Result<Unit> {
        // The id comes from the document's uuid rather than a random value, so the legacy entity
        // matches the existing document.
        val legacyDocument = io.gallero.sdk.entity.Document().apply {
            id = document.uuid
            name = "${document.uuid}.pdf"
            pagesCount = document.pageCount
        }

        // toFile only accepts file-scheme URIs and throws for others, and nothing in this method
        // catches that exception.
        return generate(
            document,
            document.pdfUri.toFile(),
            legacyDocument,
            pdfConfig,
        )
    }

    override fun generate(
        document: io.gallero.sdk.docprocessing.Document,
        outputFile: File,
        pdfConfig: PdfConfiguration,
    ): Result<Unit> {
        // This overload builds the same legacy entity but writes to the caller's outputFile
        // instead of the document's pdfUri.
        val legacyDocument = io.gallero.sdk.entity.Document().apply {
            id = document.uuid
            name = "${document.uuid}.pdf"
            pagesCount = document.pageCount
        }

        return generate(
            document,
            outputFile,
            legacyDocument,
            pdfConfig,
        )
    }

    /**
     * Generate a PDF file from the provided document and use the provided [pdfConfig].
     */
    private fun generate(
        document: io.gallero.sdk.docprocessing.Document,
        outputFile: File,
        legacyDocument: io.gallero.sdk.entity.Document,
        pdfConfig: PdfConfiguration,
    ): Result<Unit> {
        if (!sapManager.checkLicenseStatus(Feature.PDF_CREATION)) {
            return Result.InvalidLicenseError()
        }

        // Each page contributes its documentFileUri, and decryption follows
        // fileIOProcessor.useEncryption rather than a flag from the caller.
        return simpleComposer.composeDocument(
            legacyDocument,
            UrisInput(
                uris = document.pages.map { it.documentFileUri },
                inputEncrypted = fileIOProcessor.useEncryption,
                pdfConfig = pdfConfig,
                outputFile = outputFile,
            )
        )
    }
}
