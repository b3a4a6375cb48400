/*
 * Sends a snapped document to Dart as one JSON string through onSnappedDocumentResult, without
 * waiting for a reply.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.common.ImageSerializationMode
import org.json.JSONObject

class SnappedDocumentSender(
    private val detector: DocumentDetector,
    private val snapped: SnappedDocumentResult,
) {
    suspend operator fun invoke() {
        detector.cameraChannel.invokeMethod(
            "onSnappedDocumentResult",
            JSONObject().apply {
                // originalImage is always present, and images are serialized in REFERENCE mode.
                put(
                    "originalImage",
                    snapped.originalImage.toJson(ImageSerializationMode.REFERENCE)
                )
                // A null optional part leaves its key out rather than writing a JSON null.
                snapped.documentDetectionResult?.let {
                    put("documentDetectionResult", it.toJson())
                }
                snapped.documentImage?.let {
                    put("documentImage", it.toJson(ImageSerializationMode.REFERENCE))
                }
            }.toString()
        )
    }
}
