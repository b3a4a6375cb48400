/*
 * Wraps a native TIFF writer. Instances come only from createTiffWriter, which runs native
 * initialization and returns its failure instead of the object. Each public method is synchronized
 * on the instance and passes its arguments straight to a matching external function, returning
 * that function's Result unchanged. The lock covers single calls only, so another thread's calls
 * can interleave within a begin, addPage and end sequence.
 */
package io.gallero.sdk.tiffgeneration

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.PageBinarization

/**
 * Allows writing multiple images/pages into a multi-page TIFF image.
 */
class TiffGenerator private constructor() : ITiffGenerator {

    /**
     * The Kotlin code here only compares this value with zero and resets it.
     */
    private var nativeImplPtr: Long = 0L

    private fun init(): Result<Unit> {
        return initNative()
    }

    @Synchronized
    override fun dispose() {
        // The zero check and reset mean that a second dispose does not reach disposeNative.
        if (nativeImplPtr != 0L) {
            disposeNative()
            nativeImplPtr = 0L
        }
    }

    companion object {
        @JvmStatic
        fun createTiffWriter(): Result<TiffGenerator> {
            val tiffGenerator = TiffGenerator()
            val initResult = tiffGenerator.init()
            // The Failure is returned as it is; the cast changes only its declared type, and the
            // new instance is dropped.
            if (initResult is Result.Failure)
                @Suppress("UNCHECKED_CAST")
                return initResult as Result<TiffGenerator>
            else
                return Result.Success(tiffGenerator)
        }
    }

    @Synchronized
    override fun beginGenerationToBuffer(parameters: TiffGeneratorParameters): Result<Unit> {
        return beginGenerationToBufferNative(parameters)
    }

    @Synchronized
    override fun beginGenerationToFile(filePath: String, parameters: TiffGeneratorParameters): Result<Unit> {
        return beginGenerationToFileNative(filePath, parameters)
    }

    @Synchronized
    override fun endGenerationToBuffer(): Result<ByteArray> {
        return endGenerationToBufferNative()
    }

    @Synchronized
    override fun endGenerationToFile(): Result<Unit> {
        return endGenerationToFileNative()
    }

    @Synchronized
    override fun addPage(image: ImageRef, binarization: PageBinarization): Result<Unit> {
        return addPageNative(image, binarization)
    }

    private external fun initNative(): Result<Unit>
    private external fun disposeNative()
    private external fun beginGenerationToBufferNative(parameters: TiffGeneratorParameters): Result<Unit>
    private external fun beginGenerationToFileNative(
        filePath: String,
        parameters: TiffGeneratorParameters
    ): Result<Unit>

    private external fun endGenerationToBufferNative(): Result<ByteArray>
    private external fun endGenerationToFileNative(): Result<Unit>
    private external fun addPageNative(image: ImageRef, binarization: PageBinarization): Result<Unit>
}
