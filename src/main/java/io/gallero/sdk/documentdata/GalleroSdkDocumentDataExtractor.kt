/*
 * Wraps a native document data extractor: create builds an instance, initializes the native side
 * with its configuration and only then starts the disposing timer from SelfDisposable.
 * setConfiguration runs native initialization again before it stores the new configuration. run,
 * clearResult and verifyDocument forward to native methods through the runDisposing wrappers.
 * These four methods are synchronized on the instance, so their native calls do not interleave.
 */
package io.gallero.sdk.documentdata

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef

class GalleroSdkDocumentDataExtractor private constructor(configuration: DocumentDataExtractorConfiguration) :
    DocumentDataExtractor, SelfDisposable() {
    private var configuration = configuration.clone()

    override fun copyCurrentConfiguration(): DocumentDataExtractorConfiguration = configuration.clone()

    private external fun initNative(configuration: DocumentDataExtractorConfiguration): Result<Unit>
    private external fun runNative(image: ImageRef): Result<DocumentDataExtractionResult>
    private external fun clearResultNative()
    private external fun verifyDocumentNative(documentParts: List<GenericDocument>): Result<DocumentVerificationReport>

    override fun init(): Result<Unit> {
        return initNative(configuration)
    }

    @Synchronized
    override fun setConfiguration(configuration: DocumentDataExtractorConfiguration): Result<Unit> {
        // The native side is reinitialized before anything is stored. On failure the previous
        // configuration field stays in place and the timer is not restarted.
        val result = initNative(configuration)
        if (result is Result.Failure) {
            return result
        }
        this.configuration = configuration.clone()
        startDisposingTimer()
        return Result.Success.UNIT
    }

    @Synchronized
    override fun run(image: ImageRef): Result<DocumentDataExtractionResult> = runDisposing { runNative(image) }

    @Synchronized
    override fun clearResult(): Unit = runDisposingNoFail { clearResultNative() }

    @Synchronized
    override fun verifyDocument(documentParts: List<GenericDocument>): Result<DocumentVerificationReport> {
        return runDisposing { verifyDocumentNative(documentParts) }
    }

    override external fun disposeNative()

    companion object {
        @JvmStatic
        fun create(configuration: DocumentDataExtractorConfiguration = DocumentDataExtractorConfiguration()): Result<GalleroSdkDocumentDataExtractor> {
            val extractor = GalleroSdkDocumentDataExtractor(configuration)
            val result = extractor.init()
            if (result is Result.Failure) {
                // Only the Failure branch reaches this point, so the unchecked cast just relabels
                // that failure with the return type's parameter.
                @Suppress("UNCHECKED_CAST")
                return result as Result<GalleroSdkDocumentDataExtractor>
            }
            extractor.startDisposingTimer()
            return Result.Success(extractor)
        }
    }
}
