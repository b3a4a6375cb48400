/*
 * Exposes resize, rotate, flip and crop of an ImageRef as native calls behind the ImageManipulator
 * interface. Instances come only from create(), which runs the native init and then starts the
 * disposing timer from SelfDisposable before handing the object out. Each public operation is
 * synchronized on the instance and passes its native call through runDisposing. The companion's
 * internal functions call the native crop, rotate and flip steps directly on a given instance.
 */
package io.gallero.sdk.imagemanipulation

import android.graphics.RectF
import io.gallero.common.Result
import io.gallero.core.SelfDisposable
import io.gallero.sdk.image.ImageOrigin
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation

class GalleroSdkImageManipulator private constructor() : SelfDisposable(), ImageManipulator {

    @Synchronized
    override fun resize(image: ImageRef, size: Int): Result<ImageRef> {
        return runDisposing { resizeNative(image, size) }
    }

    @Synchronized
    override fun rotate(image: ImageRef, rotation: ImageRotation): Result<ImageRef> {
        return runDisposing { rotateNative(image, rotation) }
    }

    @Synchronized
    override fun flip(image: ImageRef, origin: ImageOrigin): Result<ImageRef> {
        return runDisposing { flipNative(image, origin) }
    }

    @Synchronized
    override fun cropRect(image: ImageRef, rect: RectF): Result<ImageRef> {
        return runDisposing { cropRectNative(image, rect) }
    }

    /**
     * Returns the native result as it is; create() is the caller that unwraps it.
     */
    override fun init(): Result<Unit> {
        return initNative()
    }

    private external fun initNative(): Result<Unit>

    /**
     * Native hook that SelfDisposable calls to release the native side of this object.
     */
    override external fun disposeNative()

    private external fun resizeNative(image: ImageRef, size: Int): Result<ImageRef>

    private external fun rotateNative(image: ImageRef, rotation: ImageRotation): Result<ImageRef>

    private external fun flipNative(image: ImageRef, origin: ImageOrigin): Result<ImageRef>

    private external fun cropRectNative(image: ImageRef, rect: RectF): Result<ImageRef>

    companion object {

        @JvmStatic
        fun create(): GalleroSdkImageManipulator {
            return GalleroSdkImageManipulator(
            ).also {
                // Init is unwrapped with getOrThrow before the timer starts, so that order must be
                // kept.
                it.init().getOrThrow()
                it.startDisposingTimer()
            }
        }

        // The native steps that the disposing runs of cropRect, rotate and flip run, by the names
        // SdkTaskRunner calls them.
        @JvmStatic
        internal fun g(manipulator: GalleroSdkImageManipulator, image: ImageRef, rect: RectF): Result<ImageRef> =
            manipulator.cropRectNative(image, rect)

        @JvmStatic
        internal fun e(manipulator: GalleroSdkImageManipulator, image: ImageRef, rotation: ImageRotation): Result<ImageRef> =
            manipulator.rotateNative(image, rotation)

        @JvmStatic
        internal fun d(manipulator: GalleroSdkImageManipulator, image: ImageRef, origin: ImageOrigin): Result<ImageRef> =
            manipulator.flipNative(image, origin)
    }
}
