/*
 * Runs the view model's document quality analyzer on one image ref on the background dispatcher,
 * returning the result or null when the run fails.
 */
package app.camera5

import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerResult
import io.gallero.sdk.image.ImageRef
import kotlinx.coroutines.withContext

/** Runs quality analysis on an imported or processed ImageRef. */
internal class ImageRefQualityCheck(
    private val viewModel: CameraScreenViewModel,
    private val imageRef: ImageRef,
) {
    suspend fun check(): DocumentQualityAnalyzerResult? {
        return withContext(viewModel.backgroundDispatcher) {
            viewModel.documentQualityAnalyzer.run(imageRef).getOrNull()
        }
    }
}
