/*
 * Runs rotate, resize, filter and crop operations on ImageRef values through native functions
 * behind the ImageProcessor interface. The constructor is private, so an instance comes only from
 * create, which runs native init before it starts the disposing timer. Each interface operation is
 * synchronized on the instance, so calls to one processor run one at a time, and each is wrapped
 * in runDisposing. The companion helpers call the native steps directly, outside the instance
 * lock.
 */
package io.gallero.sdk.imageprocessing

import android.graphics.PointF
import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation

/**
 * The implementation of the [ImageProcessor].
 *
 * @see ImageProcessor
 */
public class GalleroSdkImageProcessor private constructor() : SelfDisposable(), ImageProcessor
{
    public companion object {
        /**
         * Factory method for creation and initialization of this component.
         */
        @JvmStatic
        public fun create(): GalleroSdkImageProcessor
        {
            val galleroSdkImageProcessor = GalleroSdkImageProcessor()
            // getOrThrow makes a failed native init throw here, so the timer is never started for
            // an instance that did not initialize.
            galleroSdkImageProcessor.init().getOrThrow()
            galleroSdkImageProcessor.startDisposingTimer()
            return galleroSdkImageProcessor
        }

        // The native steps that the disposing runs of applyFilter and rotate run, by the names
        // SdkTaskRunner calls them.
        @JvmStatic
        internal fun g(processor: GalleroSdkImageProcessor, image: ImageRef, filter: ParametricFilter): Result<ImageRef> =
            processor.applyFilterNative(image, filter)

        @JvmStatic
        internal fun e(processor: GalleroSdkImageProcessor, image: ImageRef, rotation: ImageRotation): Result<ImageRef> =
            processor.rotateNative(image, rotation)

        /** Applies [filters] in turn, releasing each intermediate image. */
        @JvmStatic
        internal fun f(processor: GalleroSdkImageProcessor, image: ImageRef, filters: List<ParametricFilter>): Result<ImageRef> {
            // With an empty filter list the loop does not run, and the input image itself comes
            // back as a success.
            var current: Result<ImageRef> = Result.Success(image)
            for (filter in filters) {
                // A failure from the previous filter is returned as it is, so the later filters
                // are skipped.
                val input = (current as? Result.Success)?.data ?: return current
                current = processor.applyFilterNative(input, filter)
                // The caller's own image is never closed. With filters A and B, A turns image into
                // i1, then B turns i1 into i2 and i1 is closed, leaving i2 as the result.
                if (input !== image) input.close()
            }
            return current
        }
    }

    private external fun initNative(): Result<Unit>

    external override fun disposeNative()

    private external fun rotateNative(image: ImageRef, rotation: ImageRotation):  Result<ImageRef>

    private external fun resizeNative(image: ImageRef, size: Int):  Result<ImageRef>

    private external fun applyFilterNative(image: ImageRef, filter: ParametricFilter):  Result<ImageRef>

    private external fun cropNative(image: ImageRef, quad: List<PointF>):  Result<ImageRef>

    /**
     * @see ImageProcessor.init
     */
    override fun init(): Result<Unit> = initNative()

    /**
     * @see ImageProcessor.rotate
     */
    @Synchronized
    override fun rotate(image: ImageRef, rotation: ImageRotation): Result<ImageRef> = runDisposing {
        rotateNative(image, rotation)
    }

    /**
     * @see ImageProcessor.resize
     */
    @Synchronized
    override fun resize(image: ImageRef, size: Int): Result<ImageRef> = runDisposing {
        resizeNative(image, size)
    }

    /**
     * @see ImageProcessor.applyFilter
     */
    @Synchronized
    override fun applyFilter(image: ImageRef, filter: ParametricFilter): Result<ImageRef> = runDisposing {
        applyFilterNative(image, filter)
    }

    /**
     * @see ImageProcessor.crop
     */
    @Synchronized
    override fun crop(image: ImageRef, quad: List<PointF>): Result<ImageRef> = runDisposing {
        cropNative(image, quad)
    }
}
