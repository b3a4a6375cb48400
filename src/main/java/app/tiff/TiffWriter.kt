/*
 * Builds one multi-page TIFF from a document's page image files. exportDocument turns each page
 * URI and the document's TIFF URI into files and passes them to writeTiff. writeTiff opens an
 * ImageRef for each page, then chooses a path from fileIOProcessor.useEncryption: it either
 * generates the TIFF into a byte array and writes it through the FileIOProcessor, or generates it
 * straight into the target file. Both generate methods reuse the one TIFF writer created with the
 * instance. writeTiff closes the image references after generation and turns thrown exceptions
 * into Result subtypes.
 */
package app.tiff

import app.ui.FileUris
import android.content.Context
import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.PathImageLoadOptions
import io.gallero.sdk.imageprocessing.PageBinarization
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.tiffgeneration.TiffGenerator
import io.gallero.sdk.tiffgeneration.TiffGeneratorParameters
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import java.io.File
import java.io.IOException

/**
 * Generates multi-page TIFF files from a list of page images.
 */
class TiffWriter(
    context: Context,
    private val fileIOProcessor: FileIOProcessor,
) {
    /**
     * The writer is created once, when the TiffWriter is constructed, and is held as a Result. If
     * creation fails, every later call to either generate method returns that same failure.
     */
    private val tiffWriter = TiffGenerator.createTiffWriter()
    private val logger: Logger = LoggerProvider.logger

    /**
     * Export a Document Processing SDK [Document] page list -> multi-page TIFF.
     */
    fun exportDocument(document: Document, parameters: TiffGeneratorParameters): Result<Unit> {
        return try {
            // Pages keep their list order, so the first entry in document.pages becomes the first
            // TIFF page.
            val images = document.pages.map { page -> FileUris.toFile(page.documentFileUri) }
            // The encrypt flag only selects how the page files are loaded; writeTiff reads
            // useEncryption again to choose between buffer and file output.
            writeTiff(
                sourceImages = images,
                encrypt = fileIOProcessor.useEncryption,
                targetFile = FileUris.toFile(document.tiffUri),
                parameters = parameters,
            )
        } catch (e: IOException) {
            // Only an IOException can reach this catch, for example from the URI conversion,
            // because writeTiff returns the failures it catches instead of throwing them.
            logger.logException(e)
            Result.IoError(e.message ?: "IO error")
        }
    }

    /**
     * Generate a multi-page TIFF and write the result to [targetFile].
     *
     * With encryption enabled the TIFF is generated into a buffer and written through the
     * [FileIOProcessor]; otherwise it is generated straight into the file. The image references
     * are closed once generation has finished, before the result is evaluated.
     */
    private fun writeTiff(
        sourceImages: List<File>,
        encrypt: Boolean,
        targetFile: File,
        parameters: TiffGeneratorParameters,
    ): Result<Unit> {
        // The same binarization setting is passed to every addPage call.
        val binarize = PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET
        return try {
            // When nothing throws, the block's last expression, Result.Success(Unit), is the
            // return value.
            with(ReturnBlockScope()) {
                // Pages are decrypted on load only when encryption is on; otherwise they are read
                // as plain files.
                val decryptionMode =
                    if (encrypt) EncryptionMode.AUTO
                    else EncryptionMode.DISABLED
                val imageRefs = ArrayList<ImageRef>(sourceImages.size)
                for (file in sourceImages) {
                    imageRefs.add(
                        ImageRef.fromPath(
                            file.absolutePath,
                            PathImageLoadOptions(
                                encryptionMode = decryptionMode,
                            ),
                        )
                    )
                }

                // The first error raised while closing after a successful generation is kept
                // aside and not rethrown.
                var closeError: Throwable? = null
                if (fileIOProcessor.useEncryption) {
                    val bytes = try {
                        // toList passes a copy, so the generator never holds the list that is
                        // iterated for closing.
                        generateToBuffer(imageRefs.toList(), parameters, binarize)
                    } catch (e: Throwable) {
                        // If generation throws, every ref is still closed, each close failure is
                        // attached to the original exception, and that exception is rethrown to
                        // the outer catches.
                        for (ref in imageRefs) {
                            try {
                                ref.close()
                            } catch (suppressed: Throwable) {
                                e.addSuppressed(suppressed)
                            }
                        }
                        throw e
                    }
                    // Refs are closed before the generation Result is checked, so they are
                    // released even when the buffer result is a failure.
                    for (ref in imageRefs) {
                        try {
                            ref.close()
                        } catch (e: Throwable) {
                            // If refs 2 and 4 both fail to close, the error from ref 2 becomes
                            // closeError and the error from ref 4 is added to it as suppressed.
                            if (closeError != null) {
                                closeError.addSuppressed(e)
                                continue
                            }
                            closeError = e
                        }
                    }
                    // A failed bytes Result leaves here through getOrReturn, so nothing is written
                    // to targetFile.
                    fileIOProcessor.write(bytes.getOrReturn(), targetFile)
                } else {
                    val result = try {
                        generateToFile(imageRefs.toList(), targetFile, parameters, binarize)
                    } catch (e: Throwable) {
                        for (ref in imageRefs) {
                            try {
                                ref.close()
                            } catch (suppressed: Throwable) {
                                e.addSuppressed(suppressed)
                            }
                        }
                        throw e
                    }
                    // This closing loop follows the same rules as the buffer path above.
                    for (ref in imageRefs) {
                        try {
                            ref.close()
                        } catch (e: Throwable) {
                            if (closeError != null) {
                                closeError.addSuppressed(e)
                                continue
                            }
                            closeError = e
                        }
                    }
                    // A failed file generation surfaces here, only after all refs are closed.
                    result.getOrReturn()
                }

                Result.Success(Unit)
            }
        } catch (e: Result.Failure) {
            // Result.getOrReturn() throws its typed error subtype on failure. Forward the error
            // as-is so the failure kind (IoError, IllegalStateError, etc.) is preserved.
            e
        } catch (e: IOException) {
            // Exceptions are mapped by type: IO, illegal-state and illegal-argument errors each
            // get their own kind, and a null message falls back to fixed text.
            Result.IoError(e.message ?: "IO error")
        } catch (e: IllegalStateException) {
            Result.IllegalStateError(e.message ?: "Illegal state error")
        } catch (e: IllegalArgumentException) {
            Result.InvalidArgumentError(e.message ?: "Invalid argument error")
        } catch (e: Throwable) {
            // Any other throwable becomes UnknownError, so writeTiff itself does not throw.
            Result.UnknownError(e.message ?: "Unknown error")
        }
    }

    fun generateToBuffer(
        images: List<ImageRef>,
        parameters: TiffGeneratorParameters,
        binarize: PageBinarization,
    ): Result<ByteArray> {
        val writer = tiffWriter
        // A non-success tiffWriter holds the creation failure, which does not depend on the
        // Result's data type.
        if (writer !is Result.Success) {
            // A failed writer creation is handed back unchanged.
            @Suppress("UNCHECKED_CAST")
            return writer as Result<ByteArray>
        }
        return try {
            with(ReturnBlockScope()) {
                val w = writer.data
                // Begin, then each addPage, then end. Any failed step leaves through getOrReturn
                // and skips the steps after it.
                w.beginGenerationToBuffer(parameters).getOrReturn()
                for (img in images) {
                    w.addPage(img, binarize).getOrReturn()
                }
                val bytes = w.endGenerationToBuffer().getOrReturn()
                Result.Success(bytes)
            }
        } catch (e: Result.Failure) {
            // The caught Failure is itself a Result, so it is returned unchanged.
            e
        } catch (e: Throwable) {
            Result.UnknownError(e.message ?: "Unknown error")
        }
    }

    fun generateToFile(
        images: List<ImageRef>,
        targetFile: File,
        parameters: TiffGeneratorParameters,
        binarize: PageBinarization,
    ): Result<Unit> {
        val writer = tiffWriter
        if (writer !is Result.Success) {
            // A failed writer creation is handed back unchanged.
            @Suppress("UNCHECKED_CAST")
            return writer as Result<Unit>
        }
        return try {
            with(ReturnBlockScope()) {
                val w = writer.data
                try {
                    // This follows the same begin/add/end order as the buffer variant, with the
                    // TIFF written to the file's absolute path.
                    w.beginGenerationToFile(targetFile.absolutePath, parameters).getOrReturn()
                    for (img in images) {
                        w.addPage(img, binarize).getOrReturn()
                    }
                    w.endGenerationToFile().getOrReturn()
                } catch (e: IOException) {
                    // The IO error is logged and returned as an IoError.
                    logger.logException(e)
                    // Because with is inline, this return exits generateToFile directly and
                    // bypasses the outer catches.
                    return Result.IoError(e.message ?: "IO error")
                }
                Result.Success(Unit)
            }
        } catch (e: Result.Failure) {
            e
        } catch (e: Throwable) {
            // Non-IO exceptions thrown during file generation end up here as UnknownError.
            Result.UnknownError(e.message ?: "Unknown error")
        }
    }
}
