/*
 * Sends one frame's document detection result to Dart as JSON through onFrameDetectionResult and
 * suspends until Dart replies, then discards the reply.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.documentscanner.DocumentDetectionResult

class DocumentFrameResultSender(
    private val result: DocumentDetectionResult,
    private val detector: DocumentDetector,
) {
    suspend operator fun invoke() {
        with(detector) {
            cameraChannel.callMethodSync<Any?>(
                "onFrameDetectionResult",
                result.toJson().toString()
            )
        }
    }
}
