/*
 * Turns a SaveAction's captured image into a page and decides how it is cropped. After the image
 * is inserted, a manual snap with auto-crop off keeps the page as inserted. Otherwise, if both
 * scanner features are licensed, the document scanner runs on the page's original image and sets
 * the polygon, filters and straightening. Either path then moves to QualityAnalyzeAction or calls
 * showSnapFeedback, depending on the request's analyze flag.
 */
package app.camera5

import io.gallero.common.Result
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.licensing.Feature
import io.gallero.sdk.util.PolygonHelper

class DetectDocumentCoroutine(
    private val viewModel: CameraScreenViewModel,
    private val request: SaveAction
) {
    
    suspend fun run() {
        with(viewModel) {
            isProcessing.value = false
            isLoading.value = false
            val analyze = request.analyzeQualityAfterScan
            // use closes the request's image once insertScannedPage returns, so only the inserted
            // page is used afterwards.
            request.imageRef.use { ir ->
                insertScannedPage(ir)
            }.also { result ->
                when (result) {
                    is Result.Success -> {
                        val page = result.data
                        val tag = request.imageSource
                        // Manual snaps skip detection unless the configuration asks to auto-crop
                        // them. In that case only the page's source is set.
                        if (tag == ImageSource.MANUAL_SNAP && !configuration.cameraConfiguration.autoCropOnManualSnap) {
                            page.source = tag
                            if (analyze) {
                                screenState.value = QualityAnalyzeAction(page)
                            } else {
                                showSnapFeedback(page)
                            }
                        } else if (GalleroSdkHolder.get().checkLicenseStatus(Feature.DOCUMENT_SCANNER) &&
                            GalleroSdkHolder.get().checkLicenseStatus(Feature.IMAGE_PROCESSING)
                        ) {
                            // A page with no original image goes to the elvis branch and sets
                            // NoPageState. The block's trailing Unit keeps a present image from
                            // reaching that branch.
                            page.originalImageRef?.use { imageRef ->
                                val scanner = documentScanner
                                // A copy with its aspect ratios cleared is assigned back to the
                                // same scanner, so this detection is not limited to any aspect
                                // ratio.
                                val conf = documentScanner.copyCurrentConfiguration()
                                conf.parameters.aspectRatios = emptyList()
                                scanner.configuration = conf

                                documentScanner.run(imageRef).also {
                                    when (it) {
                                        is Result.Failure -> if (it !is Result.OperationCanceledError) {
                                            showError(it)
                                        }
                                        else -> {}
                                    }
                                }.getOrNull().also {
                                    if (it != null) {
                                        // The detected polygon is used only if it has points and
                                        // its status is accepted. For example, an unaccepted
                                        // status gives the full-image polygon, yet that status is
                                        // still stored on the page.
                                        page.apply(
                                            detectedPolygon = it
                                                .takeIf { res ->
                                                    res.pointsNormalized.isNotEmpty() && acceptedDetectionStatuses.contains(
                                                        res.status
                                                    )
                                                }
                                                .let { polygon ->
                                                    polygon?.pointsNormalized ?: PolygonHelper.getFullPolygon()
                                                },
                                            filters = filter.let { filters ->
                                                filters?.let {
                                                    listOf(filters)
                                                }
                                            },
                                            croppingParametersConfiguration = straighteningParameters
                                        )
                                        // The previous preview is closed before it is replaced, so
                                        // only the newest preview stays held.
                                        lastImage?.close()
                                        lastImage = page.documentPreviewImageRef
                                        page.documentDetectionStatus = it.status
                                    } else {
                                        page.apply(
                                            detectedPolygon = PolygonHelper.getFullPolygon(),
                                            croppingParametersConfiguration = straighteningParameters
                                        )
                                        // Without a detection result, the page covers the full
                                        // image and is marked as nothing detected.
                                        page.documentDetectionStatus = DocumentDetectionStatus.ERROR_NOTHING_DETECTED
                                    }
                                    page.source = tag
                                    if (analyze) {
                                        screenState.value = QualityAnalyzeAction(page)
                                    } else {
                                        showSnapFeedback(page)
                                    }
                                }
                                Unit
                            } ?: run {
                                screenState.value = NoPageState
                            }
                        } else {
                            cameraSession.reportFailure(
                                Result.InvalidLicenseError(
                                    "License is not valid or Feature.DOCUMENT_SCANNER || Feature.IMAGE_PROCESSING not licensed!"
                                )
                            )
                        }
                    }
                    is Result.Failure -> {
                        // Insertion failed, so no page exists and only the error is shown.
                        showError(result)
                    }
                }
            }
        }
    }
}
