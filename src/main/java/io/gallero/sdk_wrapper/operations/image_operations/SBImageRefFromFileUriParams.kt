/*
 * Bundles a file URI string with path-based load options for creating an image reference.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import androidx.annotation.Keep
import io.gallero.sdk.image.PathImageLoadOptions

@Keep
data class SBImageRefFromFileUriParams(
    val uri: String = "",
    val options: PathImageLoadOptions = PathImageLoadOptions()
)
