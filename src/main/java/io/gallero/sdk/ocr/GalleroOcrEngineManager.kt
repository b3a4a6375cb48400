/*
 * Runs text recognition on several kinds of input by wrapping each input in an EngineInput and
 * handing it to an OcrPerformer chosen from the current OcrConfig. Every public recognize method
 * first checks that the configured languages are installed (a check skipped for GALLERO_OCR), then
 * builds a fresh performer and returns its result. The config is mutable state read on each call,
 * so setOcrConfig has to come before the recognition calls that should use it. URI input takes the
 * longest path: when content URIs yield ImageRefs, file URIs are turned into path ImageRefs as
 * well, and every ref is closed after recognition, whether it succeeds or throws.
 */
package io.gallero.sdk.ocr

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toUri
import annotations.ExperimentalZoomApi
import app.gallero.injection.DefaultFactories
import io.gallero.common.Result
import io.gallero.sap.SapManager
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.exceptions.files.blobManager.BlobsDirectoryException
import io.gallero.sdk.exceptions.ocr.LanguageNotFoundException
import io.gallero.sdk.image.BufferImageLoadOptions
import io.gallero.sdk.image.BufferLoadMode
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.PathImageLoadOptions
import io.gallero.sdk.image.PathLoadMode
import io.gallero.sdk.ocr.OcrEngineManager.BitmapInput
import io.gallero.sdk.ocr.OcrEngineManager.DocumentInput
import io.gallero.sdk.ocr.OcrEngineManager.EngineInput
import io.gallero.sdk.ocr.OcrEngineManager.EngineMode
import io.gallero.sdk.ocr.OcrEngineManager.ImageRefsInput
import io.gallero.sdk.ocr.OcrEngineManager.OcrConfig
import io.gallero.sdk.ocr.OcrEngineManager.PagesInput
import io.gallero.sdk.ocr.intelligence.OcrPerformer
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.ocr.intelligence.TesseractOcrPerformer
import io.gallero.sdk.ocr.intelligence.TldrOcrPerformer
import io.gallero.sdk.ocr.pdf.BitmapBinarizer
import io.gallero.sdk.persistence.BlobStoreStrategy
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk.util.FileChooserUtils
import io.gallero.sdk.util.filterContentUrisAndConvertToImageRefs
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import app.ocr.OcrLanguage

class GalleroOcrEngineManager(
        private val context: Context,
        private val blobManager: BlobManager,
        private val sapManager: SapManager,
        private val blobStoreStrategy: BlobStoreStrategy,
        private val pageFileStorage: PageFileStorage,
        private val fileIOProcessor: FileIOProcessor,
        private val ocrSettings: OcrSettings,
        private val bitmapBinarizer: BitmapBinarizer
) : OcrEngineManager {
    /**
     * Starts as a default OcrConfig and is replaced wholesale by setOcrConfig; each recognize call
     * reads both the engine mode and the language set from it.
     */
    private var ocrConfig: OcrConfig = OcrConfig()

    override fun setOcrConfig(ocrConfig: OcrConfig) {
        this.ocrConfig = ocrConfig
    }

    /**
     * A new performer is built for every call. Only the Tesseract performer receives the languages
     * argument; the GALLERO_OCR performer is built without it.
     */
    private fun createOcrPerformer(engineInput: EngineInput, languages: Set<OcrLanguage>): OcrPerformer =
            when (ocrConfig.engineMode) {
                EngineMode.TESSERACT -> {
                    // Runs before the performer is constructed, so whatever this call does when
                    // the factory is unavailable happens before any Tesseract work starts.
                    DefaultFactories.currentFactory.checkAvailable()
                    TesseractOcrPerformer(
                            sapManager,
                            languages,
                            blobStoreStrategy,
                            pageFileStorage,
                            fileIOProcessor,
                            ocrSettings,
                            bitmapBinarizer,
                            engineInput
                    )
                }
                EngineMode.GALLERO_OCR -> {
                    TldrOcrPerformer(
                            sapManager,
                            pageFileStorage,
                            fileIOProcessor,
                            ocrSettings,
                            bitmapBinarizer,
                            engineInput
                    )
                }
            }

    private fun checkMissingLangs() {
        // Only Tesseract mode needs the language data on the device. GALLERO_OCR skips the check.
        if (ocrConfig.engineMode != EngineMode.GALLERO_OCR) {
            // Set difference, e.g. configured {A, B} minus installed {A} leaves {B} and throws; an
            // empty configured set never throws.
            val missingLanguages = ocrConfig.languages - installedLanguages
            if (missingLanguages.isNotEmpty()) {

                val errorMessage = "$missingLanguages Provided set of languages was not presented on device"

                throw LanguageNotFoundException(errorMessage)
            }
        }
    }

    override fun recognizeFromUris(
            imageFileUris: List<Uri>,
            sourceFilesEncrypted: Boolean
    ): Result<OcrResult> {
        // Called outside the try, so a LanguageNotFoundException reaches the caller as an
        // exception instead of becoming Result.UnknownError.
        checkMissingLangs()
        return try {
            val contentResolver = context.contentResolver
            // Content-scheme URIs become lazily loaded ImageRefs here, and a Failure from this
            // step is returned to the caller unchanged.
            val contentRefsResult = filterContentUrisAndConvertToImageRefs(
                    contentResolver,
                    imageFileUris,
                    BufferImageLoadOptions(loadMode = BufferLoadMode.LAZY)
            )
            if (contentRefsResult is Result.Failure) {
                return contentRefsResult
            }
            val contentImageRefs = contentRefsResult.getOrNull()
            if (contentImageRefs.isNullOrEmpty()) {
                // Without content URIs the remaining URIs are resolved to file paths and passed on as URIs
                val fileUris = imageFileUris
                        .filter { !it.scheme.equals("content") }
                        .mapNotNull { FileChooserUtils.getPath(context, it, fileIOProcessor)?.toUri() }
                // The performer receives UrisInput along with the encryption flag, and this path
                // opens no ImageRefs, so there is nothing to close afterwards.
                return createOcrPerformer(
                        OcrEngineManager.UrisInput(fileUris, sourceFilesEncrypted), ocrConfig.languages
                ).recognize()
            }
            // Non-content URIs with a path become lazy path ImageRefs (AUTO decryption when
            // sourceFilesEncrypted, otherwise DISABLED) and are placed ahead of the content refs.
            // For example, [content A, file B] is recognized in the order B, A. URIs whose path is
            // null are dropped.
            val imageRefs = imageFileUris
                    .filter { !it.scheme.equals("content") }
                    .mapNotNull { it.path }
                    .map { ImageRef.fromPath(it, PathImageLoadOptions(loadMode = PathLoadMode.LAZY, encryptionMode = if (sourceFilesEncrypted) EncryptionMode.AUTO else EncryptionMode.DISABLED)) } + contentImageRefs
            // If recognition throws, every ref is still closed, with any close failure attached as
            // suppressed to the original error. That error is then rethrown and caught by the
            // outer handler.
            val result = try {
                recognizeFromImageRefs(imageRefs.toList())
            } catch (e: Throwable) {
                for (imageRef in imageRefs) {
                    try {
                        imageRef.close()
                    } catch (closeFailure: Throwable) {
                        e.addSuppressed(closeFailure)
                    }
                }
                throw e
            }
            // Close failures after a finished recognition are collected but not reported
            var closeError: Throwable? = null
            // Each ref is closed even if an earlier close threw; the first close error keeps the
            // later ones as suppressed.
            for (imageRef in imageRefs) {
                try {
                    imageRef.close()
                } catch (e: Throwable) {
                    val firstError = closeError
                    if (firstError != null) {
                        firstError.addSuppressed(e)
                    } else {
                        closeError = e
                    }
                }
            }
            result
        } catch (e: Throwable) {
            // Any throwable from inside the try, including a rethrown recognition error, becomes
            // UnknownError carrying only the message, so the stack trace and suppressed close
            // errors are not part of the result.
            Result.UnknownError(e.message ?: "Unknown error")
        }
    }

    /**
     * This method and the recognize methods after it follow the same check-then-build pattern
     * without a try, so exceptions from building the performer or from recognize reach the caller
     * directly.
     */
    @ExperimentalZoomApi
    override fun recognizeFromPages(pages: List<io.gallero.sdk.persistence.page.legacy.Page>): Result<OcrResult> {
        checkMissingLangs()
        return createOcrPerformer(
                PagesInput(pages), ocrConfig.languages
        ).recognize()
    }

    override fun recognizeFromBitmap(bitmap: Bitmap): Result<OcrResult> {
        checkMissingLangs()
        return createOcrPerformer(
                BitmapInput(bitmap), ocrConfig.languages
        ).recognize()
    }

    override fun recognizeFromDocument(document: Document): Result<OcrResult> {
        checkMissingLangs()
        return createOcrPerformer(
                DocumentInput(document), ocrConfig.languages
        ).recognize()
    }

    override fun recognizeFromImageRefs(images: List<ImageRef>): Result<OcrResult> {
        checkMissingLangs()
        return createOcrPerformer(
                ImageRefsInput(images), ocrConfig.languages
        ).recognize()
    }

    /**
     * Read from the blob manager on every access; checkMissingLangs compares the configured
     * languages against this value.
     */
    override val installedLanguages: Set<OcrLanguage>
        get() = blobManager.installedOcrLanguages

    override val languageDataPath: File
        @Throws(BlobsDirectoryException::class)
        get() {
            val dataPath = blobManager.storeStrategy.ocrDataDirectory
            // Creates the directory on first access; it throws only when the directory does not
            // exist and mkdirs returns false.
            if (!dataPath.exists() && !dataPath.mkdirs()) {
                throw BlobsDirectoryException("Can't get OCR blobs directory")
            }
            return dataPath
        }

    @Throws(IOException::class)
    private fun saveStreamToFile(
            fileOutputStream: OutputStream,
            inputSteam: InputStream
    ) {
        fileOutputStream.use {
            fileOutputStream.write(inputSteam.readBytes())
        }
    }

    companion object {
        private const val CACHE_DIR = "galleroOcrEngine"
    }
}
