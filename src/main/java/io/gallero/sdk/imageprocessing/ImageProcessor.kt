/*
 * Declares image operations for filtering, rotation, quad cropping and resizing, each taking an
 * ImageRef and returning an ImageRef wrapped in a Result.
 */
package io.gallero.sdk.imageprocessing

import android.graphics.PointF
import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation

interface ImageProcessor {

    fun applyFilter(image: ImageRef, filter: ParametricFilter): Result<ImageRef>
    fun rotate(image: ImageRef, rotation: ImageRotation): Result<ImageRef>
    fun crop(image: ImageRef, quad: List<PointF>): Result<ImageRef>
    fun resize(image: ImageRef, size: Int): Result<ImageRef>

}
