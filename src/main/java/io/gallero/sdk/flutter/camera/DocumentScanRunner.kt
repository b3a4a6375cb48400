/*
 * Runs the view's document scanner on an image and returns its detection result.
 */
package io.gallero.sdk.flutter.camera

import io.gallero.sdk.documentscanner.DocumentDetectionResult as DocumentScanResult
import io.gallero.sdk.image.ImageRef

internal suspend fun GalleroCroppingPlatformView.scanDocument(image: ImageRef): DocumentScanResult {
    // Needs documentScanner to be set before the call, and a failed run rethrows its exception
    // here.
    return documentScanner!!.run(image).getOrThrow()
}
