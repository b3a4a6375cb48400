/*
 * Pairs an image input with a list of PointF vertices; both have defaults, the list being empty,
 * so the class builds with no arguments.
 */
package io.gallero.sdk_wrapper.document.operations.image_operations

import android.graphics.PointF

import androidx.annotation.Keep

import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDCropImageArgs(
    val image:SBImageInput = SBImageInput(),
    val polygon: List<PointF> = emptyList()
)
