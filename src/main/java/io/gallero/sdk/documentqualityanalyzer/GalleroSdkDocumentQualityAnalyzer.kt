/*
 * Wraps a native document quality analyzer. The factory builds an instance, runs init (which
 * passes the stored configuration to initNative), and calls startDisposingTimer before returning
 * the instance only if that succeeds. A failure is returned as is, cast to the instance's result
 * type. run and setConfiguration are synchronized, so native runs and re-initialization never
 * overlap on one instance.
 */
package io.gallero.sdk.documentqualityanalyzer

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

class GalleroSdkDocumentQualityAnalyzer private constructor(
    configuration: DocumentQualityAnalyzerConfiguration
) : DocumentQualityAnalyzer, SelfDisposable() {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun create(
            configuration: DocumentQualityAnalyzerConfiguration = DocumentQualityAnalyzerConfiguration()
        ): Result<GalleroSdkDocumentQualityAnalyzer> = GalleroSdkDocumentQualityAnalyzer(configuration).let {
            when (val res = it.init()) {
                is Result.Failure -> res as Result<GalleroSdkDocumentQualityAnalyzer>
                else -> {
                    it.startDisposingTimer()
                    Result.Success(it)
                }
            }
        }
    }

    /**
     * Holds a private copy, so later changes to the caller's object don't alter what the analyzer
     * reports.
     */
    private var configuration: DocumentQualityAnalyzerConfiguration = configuration.clone()

    override fun copyCurrentConfiguration() = configuration.clone()

    private external fun initNative(
        configuration: DocumentQualityAnalyzerConfiguration
    ): Result<Unit>

    override fun init() = initNative(configuration)

    private external fun runNative(image: ImageRef): Result<DocumentQualityAnalyzerResult>

    @Synchronized
    override fun run(image: ImageRef) = runDisposing { runNative(image) }

    /**
     * Native state is re-initialized first. The stored copy is replaced only after that succeeds,
     * so a rejected configuration leaves the previous one in place.
     */
    @Synchronized
    override fun setConfiguration(
        configuration: DocumentQualityAnalyzerConfiguration
    ): Result<Unit> = when (val res = initNative(configuration)) {
        is Result.Failure -> res
        else -> {
            this.configuration = configuration.clone()
            startDisposingTimer()
            Result.Success.UNIT
        }
    }

    public external override fun disposeNative()
}
