/*
 * Declares four operations that each take an ImageRef and return a Result of ImageRef;
 * GalleroSdkImageManipulator implements them through native calls.
 */
package io.gallero.sdk.imagemanipulation

import android.graphics.RectF
import io.gallero.common.Result
import io.gallero.sdk.image.ImageOrigin
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation

interface ImageManipulator {

    /**
     * The size is a single Int, not a width and height pair.
     */
    fun resize(image: ImageRef, size: Int): Result<ImageRef>

    fun rotate(image: ImageRef, rotation: ImageRotation): Result<ImageRef>

    fun flip(image: ImageRef, origin: ImageOrigin): Result<ImageRef>

    fun cropRect(image: ImageRef, rect: RectF): Result<ImageRef>
}
