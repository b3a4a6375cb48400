/*
 * Bundles a file URI, parametric filters, an overwrite flag and save options; each field has a
 * default, and the URI's default is an empty string.
 */
package io.gallero.sdk_wrapper.document.operations.image_filters

import androidx.annotation.Keep

import io.gallero.sdk.image.SaveImageOptions
import io.gallero.sdk.imageprocessing.ParametricFilter

@Keep
class SBDApplyImageFiltersOnImageFileArgs(
    val imageFileUri:String = "",
    val filters:List<ParametricFilter> = emptyList(),
    val overwrite:Boolean = false,
    val saveOptions:SaveImageOptions = SaveImageOptions()
)
