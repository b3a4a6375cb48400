/*
 * Checks the image-processing license, reads the page's filtered or unfiltered image depending on
 * the flow's analysis mode, and runs a quality check on it. It may then rotate the page by the
 * reported orientation, stores the assessment on the page and emits an analytics event. Finally it
 * either shows snap feedback or sets ReadyState and navigates to acknowledgement, depending on the
 * result and the view model's acknowledgement mode. All state it changes lives on the view model,
 * its camera session or the page.
 */
package app.camera5

import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.analytics.AnalyticsEventFactory
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerResult
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment
import io.gallero.sdk.ui_v2.document.configuration.DocumentAnalysisMode
import license.GalleroSdkHolder
import pagesource.PageImageSource
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementMode
import kotlinx.coroutines.withContext

/** Analyzes the quality of a scanned or imported page and emits the appropriate state update. */
internal class ImageQualityAnalyzer(
    private val viewModel: CameraScreenViewModel,
    private val page: Page,
) {
    suspend fun analyze() {
        // The flag is cleared even when the license check below fails.
        viewModel.showLoadingLiveData.value = false
        // Without the license, the failure goes to the session and the screen switches to
        // ErrorState. No analysis, rotation, analytics or navigation follows.
        if (!GalleroSdkHolder.instance.checkLicenseStatus(Feature.IMAGE_PROCESSING)) {
            viewModel.cameraSession.reportFailure(
                Result.InvalidLicenseError("License is not valid or Feature Feature.IMAGE_PROCESSING not licensed!")
            )
            viewModel.screenStateLiveData.value = ErrorState
            return
        }
        // The image ref is read on the io dispatcher. FILTERED_DOCUMENT picks the filtered image
        // and any other mode picks the unfiltered one, and either may be null.
        val imageRef = withContext(viewModel.ioDispatcher) {
            if (viewModel.cameraSession.scanningFlow.outputSettings.documentAnalysisMode == DocumentAnalysisMode.FILTERED_DOCUMENT) page.documentImageRef else page.unfilteredDocumentImageRef
        }
        // A missing image ref and a failed check (null result) both fall back to an UNACCEPTABLE
        // result with documentFound false. Such a page is never rotated, and outside NONE mode it
        // is acknowledged with shouldAcknowledge false.
        val qualityResult = imageRef?.let {
            withContext(viewModel.backgroundDispatcher) { ImageRefQualityCheck(viewModel, it).check() }
        } ?: DocumentQualityAnalyzerResult(DocumentQualityAssessment.UNACCEPTABLE, false, null, 0.0, 0.0, emptyList(), null, 0.0)

        // Auto-rotate if enabled and document found
        if (viewModel.config.autoRotateImages && qualityResult.documentFound) {
            // Orientation is matched exactly as a Double. For example, 90.0 gives CLOCKWISE_90,
            // -90.0 gives COUNTERCLOCKWISE_90, and both 180.0 and -180.0 give CLOCKWISE_180. Any
            // other value, such as 0.0 or 45.0, leaves the page as it is.
            val rotation = when (qualityResult.orientation) {
                -180.0 -> ImageRotation.CLOCKWISE_180
                -90.0 -> ImageRotation.COUNTERCLOCKWISE_90
                90.0 -> ImageRotation.CLOCKWISE_90
                180.0 -> ImageRotation.CLOCKWISE_180
                else -> ImageRotation.NONE
            }
            if (rotation != ImageRotation.NONE) {
                page.apply(rotation)
            }
        }

        // Only ACCEPTABLE counts here; every other assessment takes the else branch below.
        val isAcceptable = qualityResult.quality == DocumentQualityAssessment.ACCEPTABLE
        // Imported pages use the imported-image event and every other source uses the
        // scanned-image event. The event's values are replaced with the single assessment name
        // before it is emitted.
        val analyticsEvent = when (page.source) {
            PageImageSource.IMPORTED -> AnalyticsEventFactory.importedImageQualityResult
            else -> AnalyticsEventFactory.scannedImageQualityResult
        }
        analyticsEvent.values = listOf(qualityResult.quality.name)
        viewModel.analyticsTracker.emitEvent(analyticsEvent)
        // Both values are written to the page before either navigation branch runs.
        page.documentQualityAssessment = qualityResult.quality
        page.documentQuality = qualityResult.qualityLevel

        // Navigate based on acknowledgement mode
        if (isAcceptable) {
            // Acceptable pages go to acknowledgement only in ALWAYS mode. Other pages go there in
            // every mode except NONE, which adds them directly.
            when (viewModel.acknowledgmentMode) {
                AcknowledgementMode.ALWAYS -> {
                    viewModel.screenStateLiveData.value = ReadyState
                    viewModel.cameraSession.navigateAcknowledgement(
                        page,
                        shouldAcknowledge = qualityResult.documentFound
                    )
                }
                else -> viewModel.showSnapFeedback(page)
            }
        } else {
            when (viewModel.acknowledgmentMode) {
                AcknowledgementMode.NONE -> viewModel.showSnapFeedback(page)
                else -> {
                    viewModel.screenStateLiveData.value = ReadyState
                    viewModel.cameraSession.navigateAcknowledgement(
                        page,
                        shouldAcknowledge = qualityResult.documentFound
                    )
                }
            }
        }
    }
}
