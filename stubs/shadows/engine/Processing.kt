// Stand-in for the native engine's image processor and manipulator: each operation reads the
// input from the image store and stores its output as a new image.
package engine

import android.graphics.PointF
import android.graphics.RectF
import io.gallero.common.Result
import io.gallero.sdk.image.ImageOrigin
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.imageprocessing.ParametricFilter
import kotlin.math.roundToInt

/**
 * Each operation reads the image's pixels through ImagePool.withPixels, applies one Raster or
 * ImageOps transform and stores the output as a new image; resize and both crops reject bad
 * arguments before reading pixels.
 */
object Processing {
    private fun derive(image: ImageRef?, op: (Raster) -> Raster): Result<ImageRef> =
        ImagePool.withPixels(image) { Result.Success(ImagePool.add(op(it))) }

    @JvmStatic
    fun rotate(image: ImageRef?, rotation: ImageRotation) = derive(image) { it.rotate(ImagePool.quarterTurns(rotation)) }

    @JvmStatic
    fun resize(image: ImageRef?, size: Int): Result<ImageRef> =
        if (size <= 0) Result.InvalidArgumentError("The size must be positive") else derive(image) { ImageOps.resize(it, size) }

    @JvmStatic
    fun flip(image: ImageRef?, origin: ImageOrigin) = derive(image) { ImageOps.flip(it, origin) }

    @JvmStatic
    fun cropRect(image: ImageRef?, rect: RectF): Result<ImageRef> =
        if (rect.width() <= 0 || rect.height() <= 0) Result.InvalidArgumentError("The crop rectangle is empty")
        else derive(image) { it.crop(rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt()) }

    @JvmStatic
    fun crop(image: ImageRef?, quad: List<PointF>): Result<ImageRef> =
        if (quad.size != 4) Result.InvalidArgumentError("The crop polygon needs 4 points") else derive(image) { ImageOps.cropQuad(it, quad) }

    @JvmStatic
    fun applyFilter(image: ImageRef?, filter: ParametricFilter) = derive(image) { ImageOps.applyFilter(it, filter) }
}
