/*
 * Collects the inputs for rotating an image file by URI; the defaults are an empty URI,
 * ImageRotation.NONE, no overwrite and default SaveImageOptions.
 */
package io.gallero.sdk_wrapper.document.operations.image_operations

import androidx.annotation.Keep
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.image.SaveImageOptions

@Keep
class SBDRotateImageFileArgs(
    val imageFileUri: String = "",
    val rotation: ImageRotation = ImageRotation.NONE,
    val overwrite: Boolean = false,
    val saveOptions: SaveImageOptions = SaveImageOptions()
)
