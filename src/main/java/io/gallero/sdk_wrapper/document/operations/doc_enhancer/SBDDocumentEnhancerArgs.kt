/*
 * Holds the arguments for straightening a document image. Each field has a default, so a caller
 * can supply any subset of them.
 */
package io.gallero.sdk_wrapper.document.operations.doc_enhancer

import android.graphics.PointF
import androidx.annotation.Keep
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk_wrapper.arguments.SBImageInput

@Keep
class SBDDocumentEnhancerArgs(
        val image: SBImageInput = SBImageInput(),
        val straighteningParameters: DocumentStraighteningParameters = DocumentStraighteningParameters(),
        val priorCornersNormalized: List<PointF> = emptyList()
)
