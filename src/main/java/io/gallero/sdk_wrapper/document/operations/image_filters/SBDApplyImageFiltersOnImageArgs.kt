/*
 * Holds an image input together with the parametric filters to apply, and each field has a default
 * so the class builds with no arguments.
 */
package io.gallero.sdk_wrapper.document.operations.image_filters

import androidx.annotation.Keep

import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDApplyImageFiltersOnImageArgs(
    val image: SBImageInput = SBImageInput(),
    val filters: List<ParametricFilter> = emptyList()
)
