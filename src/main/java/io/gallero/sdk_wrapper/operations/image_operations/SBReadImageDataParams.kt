/*
 * Holds the file URI of an image whose data is to be read.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import androidx.annotation.Keep

@Keep
data class SBReadImageDataParams(
    val imageFileUri: String = ""
)
