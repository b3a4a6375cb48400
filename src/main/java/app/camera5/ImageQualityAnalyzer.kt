package app.camera5

import io.gallero.common.Result
import io.gallero.sdk.analytics.AnalyticsEventFactory
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerResult
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementMode
import kotlinx.coroutines.withContext

/** Analyzes the quality of a scanned or imported page and emits the appropriate state update. */
internal class ImageQualityAnalyzer(
    private val viewModel: CameraScreenViewModel,
    private val sourceEvent: QualityAnalyzeAction,
) {
    suspend fun analyze() {
        // Both flags are cleared even when the license check below fails.
        viewModel.isLoading.value = false
        viewModel.isProcessing.value = false
        val page = sourceEvent.page
        // Without the license the page is left untouched: the failure is reported, ErrorState is
        // emitted and analysis stops.
        if (!GalleroSdkHolder.instance().checkLicenseStatus(Feature.IMAGE_PROCESSING)) {
            viewModel.cameraSession.reportFailure(
                Result.InvalidLicenseError("License is not valid or Feature Feature.IMAGE_PROCESSING not licensed!")
            )
            viewModel.events.value = ErrorState
            return
        }
        val imageRef = withContext(viewModel.ioDispatcher) {
            viewModel.loadImageRef(page)
        }
        // If no image can be loaded, an empty result is used instead, so the flow still reaches
        // analytics and navigation.
        val qualityResult = imageRef?.let {
            withContext(viewModel.backgroundDispatcher) { ImageRefQualityCheck(viewModel, it).check() }
        } ?: DocumentQualityAnalyzerResult(emptyList())

        // Auto-rotate if enabled and document found
        if (viewModel.configuration.autoRotateImages && qualityResult.documentFound) {
            // Orientation is in degrees. Both -180 and 180 map to a 180° turn, and -90 maps to
            // counterclockwise. Any other value, such as 0 or 45, leaves the page as it is.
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

        val isAcceptable = qualityResult.quality == DocumentQualityAssessment.ACCEPTABLE
        val analyticsEvent = when (page.source) {
            ImportSource.IMPORTED -> AnalyticsEventFactory.importedImageQualityResult
            else -> AnalyticsEventFactory.scannedImageQualityResult
        }
        // The analytics value is the enum name, for example "ACCEPTABLE".
        analyticsEvent.setValues(listOf(qualityResult.quality.name))
        viewModel.analyticsTracker.emitEvent(analyticsEvent)
        page.setDocumentQualityAssessment(qualityResult.quality)
        page.setDocumentQuality(qualityResult.qualityLevel)

        // Navigate based on acknowledgement mode
        if (isAcceptable) {
            // Acceptable pages go to acknowledgement only in DEFAULT mode. Other pages go there in
            // every mode except NONE, which adds them directly.
            when (viewModel.acknowledgmentMode) {
                AcknowledgementMode.DEFAULT -> {
                    // The event is reset to idle before navigating away.
                    viewModel.events.value = IdleState
                    viewModel.cameraSession.navigateAcknowledgement(
                        page,
                        shouldAcknowledge = shouldAcknowledge(page)
                    )
                }
                else -> viewModel.onPageAdded(page)
            }
        } else {
            when (viewModel.acknowledgmentMode) {
                AcknowledgementMode.NONE -> viewModel.onPageAdded(page)
                else -> {
                    viewModel.events.value = IdleState
                    viewModel.cameraSession.navigateAcknowledgement(
                        page,
                        shouldAcknowledge = shouldAcknowledge(page)
                    )
                }
            }
        }
    }
}
