package io.gallero.sdk.ocr.pdf

import android.content.Context
import android.net.Uri
import android.os.SystemClock

import androidx.core.net.toFile
import androidx.core.net.toUri

import app.gallero.injection.DefaultFactories

import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.sap.SapManager
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.docprocessing.compose.BitmapInput
import io.gallero.sdk.docprocessing.compose.ComposerCache
import io.gallero.sdk.docprocessing.compose.DocumentInput
import io.gallero.sdk.docprocessing.compose.ImageRefsInput
import io.gallero.sdk.docprocessing.compose.PagesInput
import io.gallero.sdk.docprocessing.compose.PdfGeneratorInput
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.docprocessing.compose.UrisInput
import io.gallero.sdk.entity.Document
import io.gallero.sdk.image.BufferImageLoadOptions
import io.gallero.sdk.image.BufferLoadMode
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.PathImageLoadOptions
import io.gallero.sdk.image.PathLoadMode
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.OcrResult
import io.gallero.sdk.ocr.Page
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.pdf.PdfGenerator
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk.util.FileChooserUtils
import io.gallero.sdk.util.filterContentUrisAndConvertToImageRefs
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

import java.io.File
import java.io.IOException
import java.util.UUID

import app.ocr.OcrLanguage
import app.ocr.OcrStatus

/**
 * All fields are set once at construction; ocrConfig fixes the engine mode and languages used by
 * every overload, so changing either needs a new instance.
 */
class GalleroOcrPdfGenerator(
    private val context: Context,
    private val fileIOProcessor: FileIOProcessor,
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val pageFileStorage: PageFileStorage,
    private val bitmapBinarizer: BitmapBinarizer,
    private val blobManager: BlobManager,
    private val composerCache: ComposerCache,
    private val simpleComposer: SimpleComposer,
    private val ocrSettings: OcrSettings,
    private val sapManager: SapManager,
    private val ocrConfig: OcrEngineManager.OcrConfig,
) : PdfGenerator, OcrPdfGenerator {

    private val logger: Logger = LoggerProvider.getLogger()

    /**
     * Read from blobManager on each access, so a blob installed after construction is seen by the
     * next language check.
     */
    private val installedLanguages: Set<OcrLanguage>
        get() = blobManager.installedOcrLanguages

    /**
     * Returns Success or ComponentUnavailableError. In Tesseract mode the requested languages that
     * are not installed form the missing set: requesting {A, B} with only A installed leaves {B},
     * whose set text starts the error message. An empty request always passes.
     */
    private fun checkMissingLangs(ocrConfig: OcrEngineManager.OcrConfig): Result<Unit> {
        // The Gallero OCR engine is not checked against installed language blobs, so it passes
        // regardless of ocrConfig.languages.
        if (ocrConfig.engineMode == OcrEngineManager.EngineMode.GALLERO_OCR) {
            return Result.Success(Unit)
        }
        val requestedLangs = ocrConfig.languages
        val missingLanguages = requestedLangs subtract installedLanguages
        if (missingLanguages.isNotEmpty()) {
            return Result.ComponentUnavailableError("$missingLanguages Provided set of languages was not presented on device")
        } else {
            return Result.Success(Unit)
        }
    }

    /**
     * Fails with InvalidLicenseError unless the P2Module class can be loaded and both the OCR and
     * PDF creation features are licensed. The || chain stops at the first true condition, so
     * without the module no licence is queried.
     */
    private fun checkOcrFeaturePackage(): Result<Unit> {
        val isP2ModuleAvailable: Boolean = try {
            // Only the presence of the class is tested; it is looked up by its full name, so
            // moving or renaming it makes every overload fail this check.
            Class.forName("io.gallero.sdk.P2Module")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
        return if (!isP2ModuleAvailable ||
            !sapManager.checkLicenseStatusSilently(Feature.OCR) ||
            !sapManager.checkLicenseStatusSilently(Feature.PDF_CREATION)
        ) {
            Result.InvalidLicenseError()
        } else {
            Result.Success(Unit)
        }
    }

    /**
     * Builds an iterator for the engine mode, lets it produce every page and returns the document,
     * the PDF file and the recognised pages. Exceptions from construction or paging propagate; the
     * private generate catches only IOException.
     */
    private fun createPDFWithOCR(
        languages: Set<OcrLanguage>?,
        document: Document,
        engineInput: OcrEngineManager.EngineInput,
    ): OcrResult {
        logger.d("OCR", "Starting OCR with languages: $languages")

        val iterator: GenerationIterator = when (engineInput.engineMode) {
            OcrEngineManager.EngineMode.TESSERACT -> {
                // The default factory is initialized only on the Tesseract path; the Gallero OCR
                // iterator is built without it.
                DefaultFactories.currentFactory.checkAvailable()
                // languages!! throws on null, but this method is only called from the private
                // generate, which returns early for Tesseract when languages is null or empty, so
                // this line receives a non-empty set.
                TesseractGenerationIteratorImpl(
                    documentStoreStrategy,
                    pageFileStorage,
                    fileIOProcessor, blobManager,
                    composerCache,
                    bitmapBinarizer,
                    document,
                    engineInput,
                    languages!!,
                    ocrSettings,
                )
            }
            OcrEngineManager.EngineMode.GALLERO_OCR -> {
                // This iterator receives no languages, binarizer, blob manager or OCR settings.
                TldrGenerationIteratorImpl(
                    documentStoreStrategy,
                    pageFileStorage,
                    fileIOProcessor,
                    document,
                    engineInput,
                )
            }
        }

        try {
            // generateNextPage returns false once no page is left; each true result is one
            // produced page, whose detected text is logged.
            while (iterator.generateNextPage()) {
                logger.d("OCR", "Page generated: ${iterator.getDetectedText()}")
            }
            // The file is not checked here: an explicit output file is reported as given,
            // otherwise the store path derived from the document's id and name.
            val pdfFile = engineInput.outputFile
                ?: documentStoreStrategy.getDocumentFile(document.id, document.name)
            return OcrResult(
                document,
                pdfFile,
                iterator.getDetectedOcrPages(),
            )
        } finally {
            // Runs on success and on exception, so the iterator is recycled even when a page
            // fails.
            iterator.recycle()
        }
    }

    /**
     * Keeps URIs whose scheme is not exactly lowercase "content" (a null scheme also passes) and
     * turns each into a file URI via FileChooserUtils. URIs it cannot resolve to a path are
     * dropped, so the result may be shorter than the input.
     */
    private fun filterNonContentUris(imageFileUris: List<Uri>): List<Uri> =
        imageFileUris
            .filterNot { it.scheme.equals("content", ignoreCase = false) }
            .mapNotNull {
                FileChooserUtils.getPath(context, it, fileIOProcessor)?.toUri()
            }

    /**
     * Uses the same scheme filter but takes the raw URI path without resolving it, dropping URIs
     * that have no path. Each ref loads lazily; AUTO encryption is chosen only when the caller
     * says the sources are encrypted.
     */
    private fun getNonContentImageRefs(imageFileUris: List<Uri>, sourceFilesEncrypted: Boolean): List<ImageRef> {
        val nonContentProcessedNormalUris = imageFileUris
            .filterNot { it.scheme.equals("content", ignoreCase = false) }
            .mapNotNull { it.path }
        return nonContentProcessedNormalUris.map { path ->
            ImageRef.CREATOR.fromPath(
                path,
                PathImageLoadOptions(
                    loadMode = PathLoadMode.LAZY,
                    encryptionMode = if (sourceFilesEncrypted) EncryptionMode.AUTO else EncryptionMode.DISABLED
                )
            )
        }
    }

    /**
     * Each call gives a new random id, and the name is that id plus ".pdf", which is what
     * getDocumentFile receives when no output file is set.
     */
    private fun getPendingDocument(): Document {
        val uuid = UUID.randomUUID().toString()
        return Document().apply {
            id = uuid
            name = "$uuid.pdf"
            ocrStatus = OcrStatus.PENDING
        }
    }

    /**
     * Marks OCR as done and stores the joined text; it runs only after createPDFWithOCR returns,
     * so a fallback run leaves the document PENDING.
     */
    private fun saveMetaData(document: Document, detectedText: String) {
        document.ocrStatus = OcrStatus.DONE
        document.ocrText = detectedText
        trackDocument(document)
    }

    private fun trackDocument(document: Document) {
        // This method allows visibility on what language was selected
        document.language?.let { logger.d("OCR", "Document language assigned: ${it.ocrBlobLanguageTag}") }
    }

    /**
     * elapsedRealtime is monotonic, so wall-clock changes do not affect the difference; 2500 ms is
     * logged as 2.5 sec.
     */
    private fun trackDuration(ocrStartedMillis: Long) {
        val ocrDuration = SystemClock.elapsedRealtime() - ocrStartedMillis
        logger.d("OCR", "Ocr total: ${ocrDuration / 1000f} sec")
    }

    // Runs the block in a ReturnBlockScope; a failure raised there is returned, any other error becomes an unknown error
    private inline fun <T> resultOf(block: ReturnBlockScope.() -> Result<T>): Result<T> =
        try {
            ReturnBlockScope().block()
        } catch (failure: Result.Failure) {
            failure
        } catch (e: Throwable) {
            Result.UnknownError(e.message ?: "Unknown error")
        }

    // Closes all items after the block; close errors are attached to a failure of the block and otherwise not reported
    private inline fun <T, C : AutoCloseable> List<C>.closeAndFinish(block: (List<C>) -> T): T {
        val result = try {
            block(this)
        } catch (e: Throwable) {
            forEach { closeable ->
                try {
                    closeable.close()
                } catch (closeError: Throwable) {
                    e.addSuppressed(closeError)
                }
            }
            throw e
        }
        forEach { closeable ->
            try {
                closeable.close()
            } catch (ignored: Throwable) {
            }
        }
        return result
    }

    /**
     * Returns the PDF file. When any content URI converts, the whole list is routed through
     * generateFromImageRefs; otherwise only the non-content URIs are used. Exceptions outside the
     * Result flow become IoError with their message.
     */
    override fun generate(
        imageFileUris: List<Uri>,
        sourceFilesEncrypted: Boolean,
        pdfConfig: PdfConfiguration,
    ): Result<File> {
        // The module and licence check runs before the language check, so an unlicensed caller
        // gets InvalidLicenseError even when languages are also missing.
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }
        checkMissingLangs(ocrConfig).let { if (it is Result.Failure) return it }

        try {
            // Detect content:// URIs and convert them to ImageRefs with appropriate invariant.
            val imageRefsResult = filterContentUrisAndConvertToImageRefs(
                context.contentResolver,
                imageFileUris,
                BufferImageLoadOptions(loadMode = BufferLoadMode.LAZY)
            )
            if (imageRefsResult is Result.Failure) return imageRefsResult

            val imageRefs = imageRefsResult.getOrNull()
            // getOrNull gives null or an empty list when no content URI converted; then the
            // non-content URIs alone feed the engine, possibly as an empty list if none resolve.
            if (imageRefs.isNullOrEmpty()) {
                // No content URIs - use the "Uri" invariant
                val ocrResult = generate(
                    ocrConfig.languages,
                    getPendingDocument(),
                    OcrEngineManager.UrisInput(
                        uris = filterNonContentUris(imageFileUris),
                        encryptedInput = sourceFilesEncrypted,
                        engineMode = ocrConfig.engineMode,
                        pdfConfig = pdfConfig,
                    ),
                )
                return resultOf {
                    // getOrReturn leaves the block with the failure; a success whose result
                    // carries no file becomes IoError, so this overload never returns a null file.
                    val sandwichedPdfDocumentFile = ocrResult.getOrReturn().sandwichedPdfDocumentFile
                    if (sandwichedPdfDocumentFile != null) Result.Success(sandwichedPdfDocumentFile)
                    else Result.IoError("Failed to generate PDF with OCR")
                }
            }
            // Content URIs converted - combine them with the non-content ones and use the "ImageRef" invariant
            val nonContentProcessedNormalImageRefs =
                getNonContentImageRefs(imageFileUris, sourceFilesEncrypted)
            // Non-content refs come first: for input [content A, file B] the pages are B then A,
            // not the input order. Every ref is closed after the nested call returns or throws.
            return (nonContentProcessedNormalImageRefs + imageRefs).closeAndFinish {
                generateFromImageRefs(it.toList(), pdfConfig)
            }
        } catch (e: Throwable) {
            return Result.IoError(e.message ?: "IO error")
        }
    }

    /**
     * Ends in the same private generate with an ImageRefsInput; these images are not closed here,
     * so the caller keeps ownership of them.
     */
    override fun generateFromImageRefs(
        images: List<ImageRef>,
        pdfConfig: PdfConfiguration,
    ): Result<File> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }
        checkMissingLangs(ocrConfig).let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            ocrConfig.languages,
            getPendingDocument(),
            OcrEngineManager.ImageRefsInput(
                images,
                engineMode = ocrConfig.engineMode,
                pdfConfig = pdfConfig,
            ),
        )
        return resultOf {
            val sandwichedPdfDocumentFile = ocrResult.getOrReturn().sandwichedPdfDocumentFile
            if (sandwichedPdfDocumentFile != null) Result.Success(sandwichedPdfDocumentFile)
            else Result.IoError("Failed to generate PDF with OCR")
        }
    }

    /**
     * Writes to outputFile and reports only success or failure.
     */
    override fun generateFromImageRefs(images: List<ImageRef>, outputFile: File, pdfConfig: PdfConfiguration): Result<Unit> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }
        checkMissingLangs(ocrConfig).let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            ocrConfig.languages,
            getPendingDocument(),
            OcrEngineManager.ImageRefsInput(
                images,
                engineMode = ocrConfig.engineMode,
                pdfConfig = pdfConfig,
                outputFile = outputFile,
            ),
        )
        if (ocrResult is Result.Success) {
            // Any successful run counts as done, also when no sandwiched PDF file was reported
            return Result.Success(Unit)
        }
        // Any non-success is a Failure; generic erasure means this cast does no runtime check, so
        // the same failure object is returned.
        @Suppress("UNCHECKED_CAST")
        return ocrResult as Result<Unit>
    }

    /**
     * Reuses OCR pages the caller already has: no language check runs and an empty language set is
     * passed, while ocrConfig.engineMode is passed too, so in Tesseract mode the private generate
     * returns ComponentUnavailableError.
     */
    override fun generateFromImageRefs(images: List<ImageRef>, pdfConfig: PdfConfiguration, sourceOcrPages: List<Page>): Result<File> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            emptySet(),
            getPendingDocument(),
            OcrEngineManager.ImageRefsInput(
                images,
                engineMode = ocrConfig.engineMode,
                pdfConfig = pdfConfig,
                sourceOcrPages = sourceOcrPages
            ),
        )
        return resultOf {
            val sandwichedPdfDocumentFile = ocrResult.getOrReturn().sandwichedPdfDocumentFile
            if (sandwichedPdfDocumentFile != null) Result.Success(sandwichedPdfDocumentFile)
            else Result.IoError("Failed to generate PDF with OCR")
        }
    }

    /**
     * Writes to outputFile. There is no surrounding try here, so exceptions from URI conversion or
     * generation reach the caller rather than becoming IoError.
     */
    override fun generate(
        imageFileUris: List<Uri>,
        outputFile: File,
        sourceFilesEncrypted: Boolean,
        pdfConfig: PdfConfiguration,
    ): Result<Unit> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }
        checkMissingLangs(ocrConfig).let { if (it is Result.Failure) return it }

        // Detect content:// URIs and convert them to ImageRefs with appropriate invariant.
        val imageRefsResult = filterContentUrisAndConvertToImageRefs(
            context.contentResolver,
            imageFileUris,
            BufferImageLoadOptions(loadMode = BufferLoadMode.LAZY)
        )
        if (imageRefsResult is Result.Failure) return imageRefsResult

        val imageRefs = imageRefsResult.getOrNull()
        // Any converted content URI sends every input down the ImageRef path.
        if (!imageRefs.isNullOrEmpty()) {
            // Content URIs converted - combine them with the non-content ones and use the "ImageRef" invariant
            val nonContentProcessedNormalImageRefs =
                getNonContentImageRefs(imageFileUris, sourceFilesEncrypted)
            // Delegates to the Unit-returning ImageRefs overload, which treats any successful run
            // as done.
            return (nonContentProcessedNormalImageRefs + imageRefs).closeAndFinish {
                generateFromImageRefs(it.toList(), outputFile, pdfConfig)
            }
        }
        // No content URIs - use the "Uri" invariant
        val ocrResult = generate(
            ocrConfig.languages,
            getPendingDocument(),
            OcrEngineManager.UrisInput(
                uris = filterNonContentUris(imageFileUris),
                encryptedInput = sourceFilesEncrypted,
                engineMode = ocrConfig.engineMode,
                pdfConfig = pdfConfig,
                outputFile = outputFile,
            ),
        )
        // Here, unlike the ImageRefs overload with an output file, a missing file in the OCR
        // result becomes an IoError.
        return resultOf {
            if (ocrResult.getOrReturn().sandwichedPdfDocumentFile != null) Result.Success(Unit)
            else Result.IoError("Failed to generate PDF with OCR")
        }
    }

    override fun generateFromImageRefs(
        images: List<ImageRef>,
        outputFile: File,
        pdfConfig: PdfConfiguration,
        sourceOcrPages: List<Page>,
    ): Result<Unit> {
        // Same pre-recognised flow as the File-returning variant, but written to outputFile; an
        // empty language set is passed with ocrConfig.engineMode as well.
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            emptySet(),
            getPendingDocument(),
            OcrEngineManager.ImageRefsInput(
                images,
                engineMode = ocrConfig.engineMode,
                pdfConfig = pdfConfig,
                outputFile = outputFile,
                sourceOcrPages = sourceOcrPages,
            ),
        )
        if (ocrResult is Result.Success) {
            // Any successful run counts as done, also when no sandwiched PDF file was reported
            return Result.Success(Unit)
        }
        @Suppress("UNCHECKED_CAST")
        return ocrResult as Result<Unit>
    }

    /**
     * Legacy pages go straight into a PagesInput, so no content URI handling is needed.
     */
    @Deprecated("Uses the legacy page API")
    override fun generate(pages: List<io.gallero.sdk.persistence.page.legacy.Page>, pdfConfig: PdfConfiguration): Result<File> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }
        checkMissingLangs(ocrConfig).let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            ocrConfig.languages,
            getPendingDocument(),
            OcrEngineManager.PagesInput(
                pages,
                ocrConfig.engineMode,
                pdfConfig,
            ),
        )
        return resultOf {
            val sandwichedPdfDocumentFile = ocrResult.getOrReturn().sandwichedPdfDocumentFile
            if (sandwichedPdfDocumentFile != null) Result.Success(sandwichedPdfDocumentFile)
            else Result.IoError("Failed to generate PDF with OCR")
        }
    }

    @Deprecated("Uses the legacy page API")
    override fun generate(pages: List<io.gallero.sdk.persistence.page.legacy.Page>, outputFile: File, pdfConfig: PdfConfiguration): Result<Unit> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }
        checkMissingLangs(ocrConfig).let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            ocrConfig.languages,
            getPendingDocument(),
            OcrEngineManager.PagesInput(
                pages,
                ocrConfig.engineMode,
                pdfConfig,
                outputFile = outputFile,
            ),
        )
        if (ocrResult is Result.Success) {
            // Any successful run counts as done, also when no sandwiched PDF file was reported
            return Result.Success(Unit)
        }
        @Suppress("UNCHECKED_CAST")
        return ocrResult as Result<Unit>
    }

    /**
     * Page URIs come from the document's pages and the encryption flag from fileIOProcessor; the
     * PDF is written to document.pdfUri, and androidx toFile throws unless that URI uses the file
     * scheme.
     */
    override fun generate(document: io.gallero.sdk.docprocessing.Document, pdfConfig: PdfConfiguration): Result<Unit> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }
        checkMissingLangs(ocrConfig).let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            ocrConfig.languages,
            getPendingDocument(),
            OcrEngineManager.UrisInput(
                uris = document.pages.map { it.documentFileUri },
                encryptedInput = fileIOProcessor.useEncryption,
                engineMode = ocrConfig.engineMode,
                pdfConfig = pdfConfig,
                outputFile = document.pdfUri.toFile(),
            ),
        )
        if (ocrResult is Result.Success) {
            // Any successful run counts as done, also when no sandwiched PDF file was reported
            return Result.Success(Unit)
        }
        @Suppress("UNCHECKED_CAST")
        return ocrResult as Result<Unit>
    }

    /**
     * Same as the overload above but writes to the given file, leaving document.pdfUri unused.
     */
    override fun generate(document: io.gallero.sdk.docprocessing.Document, outputFile: File, pdfConfig: PdfConfiguration): Result<Unit> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }
        checkMissingLangs(ocrConfig).let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            ocrConfig.languages,
            getPendingDocument(),
            OcrEngineManager.UrisInput(
                uris = document.pages.map { it.documentFileUri },
                encryptedInput = fileIOProcessor.useEncryption,
                engineMode = ocrConfig.engineMode,
                pdfConfig = pdfConfig,
                outputFile = outputFile,
            ),
        )
        if (ocrResult is Result.Success) {
            // Any successful run counts as done, also when no sandwiched PDF file was reported
            return Result.Success(Unit)
        }
        @Suppress("UNCHECKED_CAST")
        return ocrResult as Result<Unit>
    }

    /**
     * Variant for pre-recognised pages: it skips the language check and passes an empty language
     * set, and its UrisInput gets no engine mode from ocrConfig.
     */
    override fun generate(
        imageFileUris: List<Uri>,
        sourceFilesEncrypted: Boolean,
        pdfConfig: PdfConfiguration,
        sourceOcrPages: List<Page>
    ): Result<File> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }

        try {
            // Detect content:// URIs and convert them to ImageRefs with appropriate invariant.
            val imageRefsResult = filterContentUrisAndConvertToImageRefs(
                context.contentResolver,
                imageFileUris,
                BufferImageLoadOptions(loadMode = BufferLoadMode.LAZY)
            )
            if (imageRefsResult is Result.Failure) return imageRefsResult

            val imageRefs = imageRefsResult.getOrNull()
            if (imageRefs.isNullOrEmpty()) {
                // No content URIs - use the "Uri" invariant
                val ocrResult = generate(
                    emptySet(),
                    getPendingDocument(),
                    OcrEngineManager.UrisInput(
                        uris = filterNonContentUris(imageFileUris),
                        encryptedInput = sourceFilesEncrypted,
                        pdfConfig = pdfConfig,
                        sourceOcrPages = sourceOcrPages
                    ),
                )
                return resultOf {
                    val sandwichedPdfDocumentFile = ocrResult.getOrReturn().sandwichedPdfDocumentFile
                    if (sandwichedPdfDocumentFile != null) Result.Success(sandwichedPdfDocumentFile)
                    else Result.IoError("Failed to generate PDF with OCR")
                }
            }
            // Content URIs converted - combine them with the non-content ones and use the "ImageRef" invariant
            val nonContentProcessedNormalImageRefs =
                getNonContentImageRefs(imageFileUris, sourceFilesEncrypted)
            // The refs are closed after the nested call as in the first URI overload, and
            // non-content images again come first in the page order.
            return (nonContentProcessedNormalImageRefs + imageRefs).closeAndFinish {
                generateFromImageRefs(it.toList(), pdfConfig, sourceOcrPages)
            }
        } catch (e: Throwable) {
            return Result.IoError(e.message ?: "IO error")
        }
    }

    /**
     * Combines an output file with sourceOcrPages; it follows the overload above but returns Unit
     * and keeps the same catch-all IoError conversion.
     */
    override fun generate(imageFileUris: List<Uri>, outputFile: File, sourceFilesEncrypted: Boolean, pdfConfig: PdfConfiguration, sourceOcrPages: List<Page>): Result<Unit> {
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }

        try {
            // Detect content:// URIs and convert them to ImageRefs with appropriate invariant.
            val imageRefsResult = filterContentUrisAndConvertToImageRefs(
                context.contentResolver,
                imageFileUris,
                BufferImageLoadOptions(loadMode = BufferLoadMode.LAZY)
            )
            if (imageRefsResult is Result.Failure) return imageRefsResult

            val imageRefs = imageRefsResult.getOrNull()
            if (imageRefs.isNullOrEmpty()) {
                // No content URIs - use the "Uri" invariant
                val ocrResult = generate(
                    emptySet(),
                    getPendingDocument(),
                    OcrEngineManager.UrisInput(
                        uris = filterNonContentUris(imageFileUris),
                        encryptedInput = sourceFilesEncrypted,
                        pdfConfig = pdfConfig,
                        sourceOcrPages = sourceOcrPages,
                        outputFile = outputFile,
                    ),
                )
                return resultOf {
                    if (ocrResult.getOrReturn().sandwichedPdfDocumentFile != null) Result.Success(Unit)
                    else Result.IoError("Failed to generate PDF with OCR")
                }
            }
            // Content URIs converted - combine them with the non-content ones and use the "ImageRef" invariant
            val nonContentProcessedNormalImageRefs =
                getNonContentImageRefs(imageFileUris, sourceFilesEncrypted)
            // Delegates to the Unit-returning ImageRefs overload with sourceOcrPages, so any
            // successful run counts as done.
            return (nonContentProcessedNormalImageRefs + imageRefs).closeAndFinish {
                generateFromImageRefs(it.toList(), outputFile, pdfConfig, sourceOcrPages)
            }
        } catch (e: Throwable) {
            return Result.IoError(e.message ?: "IO error")
        }
    }

    @Deprecated("Uses the legacy page API")
    override fun generate(pages: List<io.gallero.sdk.persistence.page.legacy.Page>, pdfConfig: PdfConfiguration, sourceOcrPages: List<Page>): Result<File> {
        // Legacy-page variant with pre-recognised pages; its PagesInput gets no engine mode and an
        // empty language set.
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            emptySet(),
            getPendingDocument(),
            OcrEngineManager.PagesInput(
                pages,
                pdfConfig = pdfConfig,
                sourceOcrPages = sourceOcrPages,
            ),
        )
        return resultOf {
            val sandwichedPdfDocumentFile = ocrResult.getOrReturn().sandwichedPdfDocumentFile
            if (sandwichedPdfDocumentFile != null) Result.Success(sandwichedPdfDocumentFile)
            else Result.IoError("Failed to generate PDF with OCR")
        }
    }

    @Deprecated("Uses the legacy page API")
    override fun generate(pages: List<io.gallero.sdk.persistence.page.legacy.Page>, outputFile: File, pdfConfig: PdfConfiguration, sourceOcrPages: List<Page>): Result<Unit> {
        // Like the overload above but written to outputFile, and a missing file in the OCR result
        // becomes an IoError.
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            emptySet(),
            getPendingDocument(),
            OcrEngineManager.PagesInput(
                pages,
                pdfConfig = pdfConfig,
                outputFile = outputFile,
                sourceOcrPages = sourceOcrPages,
            ),
        )
        return resultOf {
            if (ocrResult.getOrReturn().sandwichedPdfDocumentFile != null) Result.Success(Unit)
            else Result.IoError("Failed to generate PDF with OCR")
        }
    }

    override fun generate(document: io.gallero.sdk.docprocessing.Document, pdfConfig: PdfConfiguration, sourceOcrPages: List<Page>): Result<Unit> {
        // Document variant with pre-recognised pages, written to document.pdfUri, which again must
        // use the file scheme.
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            emptySet(),
            getPendingDocument(),
            OcrEngineManager.UrisInput(
                uris = document.pages.map { it.documentFileUri },
                encryptedInput = fileIOProcessor.useEncryption,
                pdfConfig = pdfConfig,
                sourceOcrPages = sourceOcrPages,
                outputFile = document.pdfUri.toFile(),
            ),
        )
        if (ocrResult is Result.Success) {
            // Any successful run counts as done, also when no sandwiched PDF file was reported
            return Result.Success(Unit)
        }
        @Suppress("UNCHECKED_CAST")
        return ocrResult as Result<Unit>
    }

    override fun generate(document: io.gallero.sdk.docprocessing.Document, outputFile: File, pdfConfig: PdfConfiguration, sourceOcrPages: List<Page>): Result<Unit> {
        // Same as the overload above but written to the given file instead of document.pdfUri.
        checkOcrFeaturePackage().let { if (it is Result.Failure) return it }

        val ocrResult = generate(
            emptySet(),
            getPendingDocument(),
            OcrEngineManager.UrisInput(
                uris = document.pages.map { it.documentFileUri },
                encryptedInput = fileIOProcessor.useEncryption,
                pdfConfig = pdfConfig,
                sourceOcrPages = sourceOcrPages,
                outputFile = outputFile,
            ),
        )
        if (ocrResult is Result.Success) {
            // Any successful run counts as done, also when no sandwiched PDF file was reported
            return Result.Success(Unit)
        }
        @Suppress("UNCHECKED_CAST")
        return ocrResult as Result<Unit>
    }

    /**
     * Central step shared by every overload. It returns ComponentUnavailableError for Tesseract
     * without languages, otherwise runs OCR, stores the text and returns the OcrResult. An
     * IOException switches to a plain composed PDF that still reports Success, other exceptions
     * propagate, and the duration is logged in every case, the early return included.
     */
    private fun generate(
        languages: Set<OcrLanguage>?,
        document: Document,
        engineInput: OcrEngineManager.EngineInput,
    ): Result<OcrResult> {
        // Kept when createPDFWithOCR throws, so the fallback's Success carries a result built from
        // nulls and an empty page list.
        var result = OcrResult(null, null, emptyList())
        val ocrStartedMillis = SystemClock.elapsedRealtime()
        try {
            if (engineInput.engineMode == OcrEngineManager.EngineMode.TESSERACT && (languages.isNullOrEmpty())) {
                logger.d("OCR", "OCR languages blobs are not available - abort OCR")
                return Result.ComponentUnavailableError("OCR languages blobs are not available")
            }

            result = createPDFWithOCR(languages, document, engineInput)
            // Result already includes the pdf file.
            val detectedText = StringBuilder().run {
                // Takes the first component of each page and appends it with no separator, so
                // pages "ab" and "cd" give "abcd".
                result.ocrPages.forEach { (text) -> append(text) }
                toString()
            }
            saveMetaData(document, detectedText)
            return Result.Success(result)
        } catch (e: IOException) {
            logger.logException(e)
            // Fall back to composing the PDF without OCR
            val bitmapInput: PdfGeneratorInput = when (engineInput) {
                is OcrEngineManager.BitmapInput -> BitmapInput(
                    engineInput.bitmap,
                    engineInput.pdfConfig,
                    engineInput.outputFile,
                )
                is OcrEngineManager.PagesInput -> PagesInput(
                    engineInput.pages,
                    engineInput.pdfConfig,
                    engineInput.outputFile,
                )
                is OcrEngineManager.UrisInput -> UrisInput(
                    engineInput.uris,
                    engineInput.encryptedInput,
                    engineInput.pdfConfig,
                    engineInput.outputFile,
                )
                is OcrEngineManager.DocumentInput -> DocumentInput(
                    engineInput.document,
                    engineInput.pdfConfig,
                    engineInput.outputFile,
                )
                is OcrEngineManager.ImageRefsInput -> ImageRefsInput(
                    engineInput.images,
                    engineInput.pdfConfig,
                    engineInput.outputFile,
                )
            }
            // Not wrapped in a try: an exception from composing leaves this method after the
            // finally has logged the duration.
            simpleComposer.composeDocument(document, bitmapInput)
            return Result.Success(result)
        } finally {
            trackDuration(ocrStartedMillis)
        }
    }
}
