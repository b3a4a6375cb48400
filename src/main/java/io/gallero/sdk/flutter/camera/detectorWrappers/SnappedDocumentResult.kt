/*
 * Holds a snapped picture. Only originalImage is required, and SnappedDocumentSender leaves null
 * fields out of its JSON.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.image.ImageRef

data class SnappedDocumentResult(
    val originalImage: ImageRef,
    val documentDetectionResult: DocumentDetectionResult?,
    val documentImage: ImageRef?,
)
