/*
 * Renders a PDF for a document from one of several input kinds, written to an explicit output file
 * or to the document's stored file. composeDocument refuses a document that already has a size,
 * creates a fresh PdfGenerator in shared state, then hands off to writeDocumentPdf. That method
 * opens the output stream, begins rendering, adds one page per input item in order, and ends
 * rendering. Page images come from files resolved through page storage, from plain paths, from a
 * bitmap or from ready image refs. Failures raised through getOrReturn and thrown exceptions are
 * both turned into Result values.
 */
package io.gallero.sdk.docprocessing.compose

import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.sdk.entity.Document
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.PathImageLoadOptions
import io.gallero.sdk.image.PathLoadMode
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.pdfgeneration.PdfGenerator
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileType
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk.util.log.LoggerProvider

import java.io.File
import java.io.IOException

class SimpleComposer(
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val pageFileStorage: PageFileStorage,
    private val fileIOProcessor: FileIOProcessor,
) : Composer {

    /**
     * Replaced on every composeDocument call, and every page and render step goes to that
     * instance, so it must be assigned before writeDocumentPdf runs.
     */
    private lateinit var pdfGenerator: PdfGenerator

    override fun composeDocument(document: Document, input: PdfGeneratorInput): Result<Unit> {
        // A document whose size is above zero, even 1 byte, is refused before any generator is
        // created or file opened.
        if (document.size > 0L) return Result.IllegalStateError("Document already exists")

        val generatorResult = PdfGenerator.createPdfGenerator()
        // On failure the generator result is returned as it is, and pdfGenerator keeps whatever
        // value it had before.
        pdfGenerator = generatorResult.getOrNull() ?: return generatorResult as Result.Failure

        return writeDocumentPdf(document, input)
    }

    // Prefers the processed document image and falls back to the original one
    private fun getPageFile(page: Page): File {
        val primaryFile = File(
            pageFileStorage.getImageURI(
                pageId = page.pageId, type = PageFileType.DOCUMENT
            ).path
        )
        val alternativeFile = File(
            pageFileStorage.getImageURI(
                pageId = page.pageId, type = PageFileType.ORIGINAL
            ).path
        )
        // The returned file may still be missing; addFilePage checks for that and reports it.
        return if (primaryFile.exists()) primaryFile else alternativeFile
    }

    private fun addFilePage(pageFile: File, inputEncrypted: Boolean): Result<Unit> {
        if (!pageFile.exists()) {
            LoggerProvider.getLogger().e(
                "PDF SimpleComposer",
                "PDF page could not be added. Source image file does not exist: ${pageFile.path}"
            )
            return Result.IllegalStateError("PDF page could not be added. Source image file does not exist: ${pageFile.path}")
        }

        // Encrypted input uses the default load options, while plain files are read lazily with
        // encryption disabled.
        val options = if (inputEncrypted)
            PathImageLoadOptions()
        else
            PathImageLoadOptions(loadMode = PathLoadMode.LAZY, encryptionMode = EncryptionMode.DISABLED)

        return pdfGenerator.addPage(ImageRef.fromPath(pageFile.path, options))
    }

    private fun writeDocumentPdf(
        document: Document, input: PdfGeneratorInput
    ): Result<Unit> {
        try {
            with(ReturnBlockScope()) {

                // An explicit output file takes precedence; otherwise the store strategy derives
                // the path from the document id and name.
                val outputFile: File = input.outputFile ?: documentStoreStrategy.getDocumentFile(document.id, document.name)

                // A null stream ends the call with an IoError before rendering begins.
                val outputStream = fileIOProcessor.openFileOutputStream(outputFile) ?: return Result.IoError("Cannot open output file stream: ${outputFile.path}")

                // use closes the stream on every exit, including early failure returns and thrown
                // exceptions.
                outputStream.use { output ->
                    pdfGenerator.beginRender(
                        output, pdfConfig = input.pdfConfig ?: PdfConfiguration.default()
                    ).getOrReturn()

                    // The first page that fails stops its loop, and that failure is returned
                    // without reaching endRender.
                    when (input) {
                        is PagesInput -> {
                            input.pages.forEach {
                                addDocumentPage(it).getOrReturn()
                            }
                        }

                        is BitmapInput -> {
                            val bitmap = input.bitmap
                            // The bitmap is recycled even if adding the page fails
                            val result = try {
                                // The image ref is closed as soon as addPage returns, before its
                                // result is inspected.
                                ImageRef.fromBitmap(bitmap).use {
                                    pdfGenerator.addPage(it)
                                }
                            } finally {
                                bitmap.recycle()
                            }
                            result.getOrReturn()
                        }

                        is UrisInput -> {
                            // Each URI's path is opened as a local file, and the input's single
                            // inputEncrypted flag chooses the load options for all of them.
                            input.uris.forEach { uri ->
                                addFilePage(File(uri.path), input.inputEncrypted).getOrReturn()
                            }
                        }

                        is DocumentInput -> {
                            input.document.pages.forEach { page ->
                                addDocumentPage(page).getOrReturn()
                            }
                        }

                        is ImageRefsInput -> {
                            input.images.forEach { imageRef ->
                                pdfGenerator.addPage(imageRef).getOrReturn()
                            }
                        }
                    }

                    // Reached only after every page of the input was added successfully.
                    pdfGenerator.endRender()
                }
            }
            return Result.Success(Unit)
        } catch (failure: Result.Failure) {
            return failure
        } catch (e: IOException) {
            return Result.IoError(e.message ?: "IO error")
        } catch (e: IllegalStateException) {
            return Result.IllegalStateError(e.message ?: "Illegal state error")
        } catch (e: IllegalArgumentException) {
            return Result.InvalidArgumentError(e.message ?: "Invalid argument error")
        } catch (e: Throwable) {
            return Result.UnknownError(e.message ?: "Unknown error")
        }
    }


    /**
     * The file is resolved through getPageFile, and the encryption choice comes from
     * fileIOProcessor rather than from the input.
     */
    private fun addDocumentPage(page: Page): Result<Unit> {
        try {
            with(ReturnBlockScope()) {
                val pageFile: File = getPageFile(page)
                addFilePage(pageFile, fileIOProcessor.useEncryption).getOrReturn()
            }
            return Result.Success(Unit)
        } catch (failure: Result.Failure) {
            return failure
        } catch (e: IOException) {
            return Result.IoError(e.message ?: "IO error")
        } catch (e: IllegalStateException) {
            return Result.IllegalStateError(e.message ?: "Illegal state error")
        } catch (e: IllegalArgumentException) {
            return Result.InvalidArgumentError(e.message ?: "Invalid argument error")
        } catch (e: Throwable) {
            return Result.UnknownError(e.message ?: "Unknown error")
        }
    }

    /**
     * This overload reads the page's documentFileUri path directly, with no fallback to an
     * original image.
     */
    private fun addDocumentPage(page: io.gallero.sdk.docprocessing.Page): Result<Unit> {
        try {
            with(ReturnBlockScope()) {
                val pageFile: File = File(page.documentFileUri.path)
                addFilePage(pageFile, fileIOProcessor.useEncryption).getOrReturn()
            }
            return Result.Success(Unit)
        } catch (failure: Result.Failure) {
            return failure
        } catch (e: IOException) {
            return Result.IoError(e.message ?: "IO error")
        } catch (e: IllegalStateException) {
            return Result.IllegalStateError(e.message ?: "Illegal state error")
        } catch (e: IllegalArgumentException) {
            return Result.InvalidArgumentError(e.message ?: "Invalid argument error")
        } catch (e: Throwable) {
            return Result.UnknownError(e.message ?: "Unknown error")
        }
    }

}
