/*
 * Loads the current page's image on the IO dispatcher, stores it in pendingResult, then runs the
 * document scanner on that image in the background. When the page has no polygon yet, detection
 * runs in a coroutine launched in the view model scope, so processPage returns without waiting for
 * it. That path pushes the detected points, status and guide lines into croppingState, or the full
 * polygon when nothing was detected. When the page already has a polygon, detection runs inline
 * and only refreshes pendingDetection and the guide lines, so the existing polygon stays. Scanner
 * failures other than cancellation go to scanSession, and a failed run changes nothing.
 */
package app.cropping

import androidx.lifecycle.viewModelScope
import io.gallero.common.Result
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.util.PolygonHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CroppingViewModel.processPage() {
    // Returns without doing anything when no page is set.
    val page = page ?: return
    val pageImageRef = withContext(ioDispatcher) { loadPageImage(page) }
    // This must be set before detection, because both branches read the image back from
    // pendingResult rather than from the local value.
    pendingResult.value = pageImageRef
    if (page.polygon.isEmpty()) {
        // Launched and not awaited: the caller may see processPage finish before any polygon
        // arrives.
        viewModelScope.launch {
            // Try to load the polygon with the DocumentScanner
            withContext(backgroundDispatcher) {
                // If pendingResult has been cleared by the time this runs, detectionResult is null
                // and no state is touched.
                val detectionResult = pendingResult.value?.let { imageRef ->
                    val result = documentScanner.run(imageRef as ImageRef)
                    // Report failures other than cancellation; errors raised while reporting are ignored
                    if (result is Result.Failure && result !is Result.OperationCanceledError) {
                        try {
                            scanSession.reportFailure(result)
                        } catch (failure: Result.Failure) {
                        } catch (e: Throwable) {
                            Result.UnknownError(e.message ?: "Unknown error")
                        }
                    }
                    // A failed or cancelled run gives null here, which skips every update below.
                    result.getOrNull()
                }
                detectionResult?.let { keypointDetectionResult ->
                    if (keypointDetectionResult.status == DocumentDetectionStatus.ERROR_NOTHING_DETECTED) {
                        // When nothing is detected, the crop frame falls back to the full-image
                        // polygon, so the user still gets a frame to adjust.
                        pendingDetection.value = null
                        croppingState.updatePolygon(PolygonHelper.getFullPolygon(), keypointDetectionResult.status, DetectionSource.DETECTION)
                    } else {
                        pendingDetection.value = keypointDetectionResult.pointsNormalized
                        croppingState.updatePolygon(keypointDetectionResult.pointsNormalized, keypointDetectionResult.status, DetectionSource.DETECTION)
                        croppingState.verticalLines.value = keypointDetectionResult.verticalLinesNormalized
                        croppingState.horizontalLines.value = keypointDetectionResult.horizontalLinesNormalized
                    }
                }
            }
        }
    } else {
        // Inline, unlike the branch above: processPage suspends until detection and its updates
        // finish.
        withContext(backgroundDispatcher) {
            // Detect the document in a given image
            val result = documentScanner.run(pendingResult.value as ImageRef)
            // Report failures other than cancellation; errors raised while reporting are ignored
            if (result is Result.Failure && result !is Result.OperationCanceledError) {
                try {
                    scanSession.reportFailure(result)
                } catch (failure: Result.Failure) {
                } catch (e: Throwable) {
                    Result.UnknownError(e.message ?: "Unknown error")
                }
            }
            // This branch never calls updatePolygon, so the page's own polygon is kept and only
            // the detection hints change.
            result.getOrNull()?.let { keypointDetectionResult ->
                if (keypointDetectionResult.status == DocumentDetectionStatus.ERROR_NOTHING_DETECTED) {
                    pendingDetection.value = null
                } else {
                    pendingDetection.value = keypointDetectionResult.pointsNormalized
                }
                croppingState.verticalLines.value = keypointDetectionResult.verticalLinesNormalized
                croppingState.horizontalLines.value = keypointDetectionResult.horizontalLinesNormalized
            }
        }
    }
}
