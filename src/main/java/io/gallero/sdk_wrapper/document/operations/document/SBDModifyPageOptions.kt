/*
 * Bundles one page's edits: rotation defaults to NONE, while polygon, filters and straightening
 * parameters default to null.
 */
package io.gallero.sdk_wrapper.document.operations.document

import android.graphics.PointF
import androidx.annotation.Keep
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.imageprocessing.ParametricFilter

@Keep
data class SBDModifyPageOptions(
    val rotation: ImageRotation = ImageRotation.NONE,
    val polygon: List<PointF>? = null,
    val filters: List<ParametricFilter>? = null,
    val straighteningParameters: DocumentStraighteningParameters? = null
)
