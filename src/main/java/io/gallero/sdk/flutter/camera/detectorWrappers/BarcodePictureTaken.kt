/*
 * Sends the serialized image reference to the Dart side as onPictureTaken and suspends until Dart
 * replies, then discards the reply.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.image.ImageRef

class BarcodePictureTaken(
    private val detector: BarcodeDetector,
    private val ref: ImageRef,
) {
    suspend operator fun invoke() {
        with(detector) {
            cameraChannel.callMethodSync<Any?>(
                "onPictureTaken",
                ref.serialize()
            )
        }
    }
}
