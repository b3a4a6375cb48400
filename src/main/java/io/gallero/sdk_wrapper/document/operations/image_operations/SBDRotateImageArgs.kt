/*
 * Pairs an image input with a rotation, which defaults to ImageRotation.NONE when none is given.
 */
package io.gallero.sdk_wrapper.document.operations.image_operations

import androidx.annotation.Keep
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDRotateImageArgs(
    val image: SBImageInput = SBImageInput(),
    val rotation: ImageRotation = ImageRotation.NONE
)
