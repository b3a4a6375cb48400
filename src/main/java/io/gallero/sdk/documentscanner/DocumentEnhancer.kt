package io.gallero.sdk.documentscanner

import android.graphics.PointF
import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

/**
 * Straightens a document image by correcting perspective. An empty priorCornersNormalized list,
 * the default, supplies no prior position.
 */
interface DocumentEnhancer {
    /**
     * Analyzes an image for detecting a document and corrects the possible perspective distortion.
     *
     * @param image                       the image with document data to be processed.
     * @param parameters                  The parameters for enhancing input images
     * @param priorCornersNormalized      An optional quadrilateral for providing the knowledge about
     *                                    the expected position of a document.
     * @return the straightening result
     */
    fun straighten(
        image: ImageRef,
        parameters: DocumentStraighteningParameters = DocumentStraighteningParameters(),
        priorCornersNormalized: List<PointF> = emptyList()
    ): Result<DocumentStraighteningResult>
}
