/*
 * Immutable value for one detection on an image, pairing the document image's file URI with its
 * outline points and the scanner's status.
 */
package io.gallero.sdk_wrapper.document.operations.doc_detection

import android.graphics.PointF
import androidx.annotation.Keep
import io.gallero.sdk.documentscanner.DocumentDetectionStatus

@Keep
data class SBDDocumentDetectionOnImageResult(
        val documentImageFileUri: String,
        val polygon: List<PointF>,
        val detectionResult: DocumentDetectionStatus
)
