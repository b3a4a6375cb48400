/*
 * Bundles a file URI, a PointF polygon, an overwrite flag and save options, each with a default
 * value.
 */
package io.gallero.sdk_wrapper.document.operations.image_operations

import android.graphics.PointF

import androidx.annotation.Keep

import io.gallero.sdk.image.SaveImageOptions

@Keep
class SBDCropImageFileArgs(
    val imageFileUri:String = "",
    val polygon: List<PointF> = emptyList(),
    val overwrite:Boolean = false,
    val saveOptions:SaveImageOptions = SaveImageOptions(),
)
