/*
 * Processes a document-mode picture in the caller's context, then restarts the preview on the main
 * thread.
 */
package io.gallero.sdk.flutter.camera.detectorWrappers

import io.gallero.sdk.image.ImageRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.gallero.sdk.flutter.camera.runStep

class DocumentPictureProcessor(
    private val detector: DocumentDetector,
    private val ref: ImageRef,
) {
    suspend operator fun invoke() {
        detector.processTakenPicture(ref)
        // Reached only after processTakenPicture returns.
        withContext(Dispatchers.Main) {
            runStep(DocumentPreviewStarter(detector, null))
        }
    }
}
