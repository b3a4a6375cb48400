/*
 * Commits the user's crop choices to a page and closes the scan session, with processingState
 * raised for the duration. The work runs on the background dispatcher and only when the document
 * scanner license is valid. Inside it, the straightening dependency is checked when straightening
 * is requested, then rotation, polygon and straightening are applied. Next the detection status is
 * copied from croppingState, quality is re-analysed if that applies, and the document is reloaded.
 * The finally block dismisses scanSession after success, after an invalid license and after an
 * exception, but not after a missing dependency, which is reported instead. processingState is
 * never reset to false here.
 */
package app.cropping

import app.gallero.injection.DefaultFactories
import android.graphics.PointF
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.documentscanner.DocumentStraighteningMode
import io.gallero.sdk.exceptions.base.GradleDependencyException
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.ui_v2.document.configuration.DocumentAnalysisMode
import kotlinx.coroutines.withContext
import license.GalleroSdkHolder

internal suspend fun CroppingViewModel.scanPage(page: Page, rotation: ImageRotation, polygon: List<PointF>?) {
    // Cleared only on the missing-dependency path, so the session stays open when that failure is
    // reported.
    var readyOnCompletion = true
    processingState.value = true
    try {
        withContext(backgroundDispatcher) {
            val galleroLicenseIsValid = GalleroSdkHolder.instance.checkLicenseStatus(Feature.DOCUMENT_SCANNER)
            if (galleroLicenseIsValid) {
                // straightening needs an optional dependency that may be missing
                val straighteningParameters = page.straighteningParameters
                val dependencyResult = try {
                    // Null parameters or mode NONE skip the check entirely and count as success.
                    if (straighteningParameters != null && straighteningParameters.straighteningMode != DocumentStraighteningMode.NONE) {
                        DefaultFactories.defaultFactory.checkAvailable()
                    }
                    Result.Success(Unit)
                } catch (e: GradleDependencyException) {
                    Result.ComponentUnavailableError(e.message ?: "Unknown error")
                }
                if (dependencyResult is Result.Failure) {
                    scanSession.reportFailure(dependencyResult)
                    readyOnCompletion = false
                    // Leaves only the withContext block; the finally below still runs but skips
                    // dismiss.
                    return@withContext
                }
                // Apply rotation, polygon and straightening to the page
                page.apply(rotation, polygon, newStraighteningParameters = page.straighteningParameters)
                // A null detection status in croppingState leaves the page with a null status too.
                page.documentDetectionStatus = croppingState.detectionStatus.value as DocumentDetectionStatus?
                if (page.documentQualityAssessment != null && GalleroSdkHolder.instance.checkLicenseStatus(Feature.IMAGE_PROCESSING)) {
                    // The analysis mode decides whether quality is measured on the filtered or the unfiltered image
                    val documentQualityImage = if (analysisMode == DocumentAnalysisMode.FILTERED_DOCUMENT) {
                        page.documentImageRef
                    } else {
                        page.unfilteredDocumentImageRef
                    }
                    // use closes the image after analysis; a null image leaves both quality fields
                    // unchanged.
                    documentQualityImage?.use {
                        val qualityAnalysisResult = qualityAnalyzer.run(documentQualityImage)
                        // Report failures other than cancellation; errors raised while reporting are ignored
                        if (qualityAnalysisResult is Result.Failure && qualityAnalysisResult !is Result.OperationCanceledError) {
                            try {
                                scanSession.reportFailure(qualityAnalysisResult)
                            } catch (failure: Result.Failure) {
                            } catch (e: Throwable) {
                                Result.UnknownError(e.message ?: "Unknown error")
                            }
                        }
                        val qualityResult = qualityAnalysisResult.getOrNull()
                        // A failed analysis sets both the assessment and the level to null.
                        page.documentQualityAssessment = qualityResult?.quality
                        page.documentQuality = qualityResult?.qualityLevel
                    }
                }
                scanSession.reloadDocument()
            }
        }
    } finally {
        // This runs on cancellation or an exception as well.
        if (readyOnCompletion) {
            scanSession.dismiss()
        }
    }
}
