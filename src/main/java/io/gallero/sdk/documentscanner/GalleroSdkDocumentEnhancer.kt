/*
 * Wraps a native document-straightening engine behind DocumentEnhancer, with all real work done in
 * external JNI functions. Instances come only from create, which runs the native init and calls
 * startDisposingTimer only after init succeeds. Straightening is synchronized on the instance and
 * goes through runDisposing. Mode availability is a static native query that needs no instance.
 */
package io.gallero.sdk.documentscanner

import android.graphics.PointF

import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef

@Suppress("KotlinJniMissingFunction")
class GalleroSdkDocumentEnhancer private constructor(): SelfDisposable(), DocumentEnhancer {

    override fun init(): Result<Unit> {
        return initNative()
    }

    @Synchronized
    override fun straighten(
        image: ImageRef,
        parameters: DocumentStraighteningParameters,
        priorCornersNormalized: List<PointF>
    ): Result<DocumentStraighteningResult> {
        // The corner list is handed to native code as given, and a native failure comes back as
        // the returned Result.
        return runDisposing { straightenNative(image, parameters, priorCornersNormalized) }
    }

    private external fun initNative(): Result<Unit>
    private external fun straightenNative(
        image: ImageRef,
        parameters: DocumentStraighteningParameters,
        priorCornersNormalized: List<PointF>
    ): Result<DocumentStraighteningResult>
    override external fun disposeNative()

    companion object {
        @JvmStatic
        fun create(): Result<GalleroSdkDocumentEnhancer> {
            val enhancer = GalleroSdkDocumentEnhancer()
            val result = enhancer.init()
            // An instance whose init failed is never handed out, and its timer is never started.
            if (result is Result.Failure) {
                return result
            }
            enhancer.startDisposingTimer()
            return Result.Success(enhancer)
        }

        @JvmStatic
        fun isStraighteningModeAvailable(mode: DocumentStraighteningMode): Boolean =
            isStraighteningModeAvailableNative(mode)

        @JvmStatic
        private external fun isStraighteningModeAvailableNative(mode: DocumentStraighteningMode): Boolean
    }
}
