/*
 * Groups the inputs for resizing an image file; every field has a default, so the class can be
 * built with no arguments.
 */
package io.gallero.sdk_wrapper.document.operations.image_operations

import androidx.annotation.Keep
import io.gallero.sdk.image.SaveImageOptions

@Keep
class SBDResizeImageFileArgs(
    val imageFileUri: String = "",
    val maxSize: Double = 0.0,
    val overwrite: Boolean = false,
    val saveOptions: SaveImageOptions = SaveImageOptions()
)
