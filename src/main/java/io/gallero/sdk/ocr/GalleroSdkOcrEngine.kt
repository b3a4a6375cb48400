/*
 * Wraps a native OCR engine in an object that can only be obtained through create(), which runs
 * the native initialization and returns its Failure unchanged when that fails. On success the
 * disposing timer starts before the instance is handed out. run is synchronized, so concurrent
 * calls on one instance reach the native side one at a time, each inside runDisposing.
 */
package io.gallero.sdk.ocr

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

class GalleroSdkOcrEngine private constructor() : SelfDisposable(), OcrEngine {
    override fun init(): Result<Unit> = initNative()

    @Synchronized
    override fun run(image: ImageRef): Result<Page> = runDisposing { runNative(image) }

    companion object {
        @JvmStatic
        fun create(): Result<GalleroSdkOcrEngine> {
            val instance = GalleroSdkOcrEngine()
            val result = instance.init()

            return if (result is Result.Failure) result else {
                instance.startDisposingTimer()
                Result.Success(instance)
            }
        }
    }

    private external fun initNative(): Result<Unit>
    external override fun disposeNative()
    private external fun runNative(image: ImageRef): Result<Page>
}
