/*
 * Exposes document operations as static entry points, each taking its request as JSON plus an
 * SBResultDelegate. Every entry point first asks SBDWrapper for license info and returns at once
 * when that comes back null. Otherwise it hands the info and a lambda to SBWrapper.runFunction.
 * Most lambdas build an SBDocumentOperationTask tagged with an SBDTask kind, while deleteAll and
 * storedIDs call SBDModelsHelper instead. applyOnPage is the shared per-page step, used for
 * example by the PDF image callback when extracted images become pages.
 */
package io.gallero.sdk_wrapper.document.operations.document

import android.graphics.PointF
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDDocument {

    // Optionally detects the document outline on the original image, then applies
    // the polygon, filters and straightening parameters to the page.
    internal fun applyOnPage(
        page: Page,
        detectDocument: Boolean,
        documentStraighteningParameters: DocumentStraighteningParameters,
        filters: List<ParametricFilter>?
    ) {
        // Starts from the full polygon so that the whole image is kept when detection is off, the
        // page has no original image, the scanner fails or nothing is detected.
        var detectedPolygon: List<PointF> = PolygonHelper.getFullPolygon()
        if (detectDocument) {
            // use closes the original image reference once scanning ends, even if the scanner
            // throws, so the reference is released before page.apply runs.
            page.originalImageRef?.let { ref ->
                ref.use {
                    // getOrNull turns a scanner failure into a skip, which leaves both the page's
                    // detection status and the full polygon unchanged.
                    SBDWrapper.documentScanner.run(ref).getOrNull()?.let {
                        // The status is stored even when nothing was detected, so the page records
                        // the outcome of the attempt and not only successful detections.
                        page.documentDetectionStatus = it.status
                        // When nothing is detected, the page keeps the full polygon instead of
                        // receiving an empty or meaningless outline.
                        if (it.status != DocumentDetectionStatus.ERROR_NOTHING_DETECTED) {
                            detectedPolygon = it.pointsNormalized
                        }
                    }
                }
            }
        }
        // getOrThrow rethrows a failed apply to the caller, so an exception here stops the
        // caller's work on this page.
        page.apply(newPolygon = detectedPolygon, newFilters = filters, newStraighteningParameters = documentStraighteningParameters).getOrThrow()
    }

    @JvmStatic
    fun load(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        // getLicenseInfoOrReject yields null once it has rejected through the delegate, and the
        // elvis return then ends the call so no task is built. Every operation below repeats this
        // guard.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        // The task is constructed inside the lambda, so it is only created if runFunction invokes
        // that lambda.
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.LOAD_DOCUMENT,
                paramsAsJSON,
                resultDelegate
            )
        }
    }

    /**
     * Follows the load pattern with MODIFY_PAGE, and the JSON is passed through unparsed for the
     * task to read.
     */
    @JvmStatic
    fun modifyPage(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.MODIFY_PAGE,
                paramsAsJson,
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun clone(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.CLONE_DOCUMENT,
                paramsAsJSON,
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun createFromImages(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.CREATE_FROM_IMAGES,
                paramsAsJson,
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun exists(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.CHECK_DOCUMENT_EXIST,
                paramsAsJSON,
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun delete(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.DELETE_DOCUMENT,
                paramsAsJSON,
                resultDelegate
            )
        }
    }

    /**
     * Unlike the JSON-driven operations, this takes no request and runs SBDModelsHelper directly
     * rather than an SBDocumentOperationTask.
     */
    @JvmStatic
    fun deleteAll(resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDModelsHelper.runDeleteAllDocuments(
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun createFromPDF(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.CREATE_FROM_PDF,
                paramsAsJson,
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun removePages(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.REMOVE_PAGES,
                paramsAsJson,
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun removeAllPages(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.REMOVE_ALL_PAGES,
                paramsAsJson,
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun movePage(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.MOVE_PAGE,
                paramsAsJson,
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun addPages(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.ADD_PAGES,
                paramsAsJson,
                resultDelegate
            )
        }
    }

    @JvmStatic
    fun createFromLegacyPages(paramsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDocumentOperationTask(
                SBDTask.CREATE_DOCUMENT_FROM_LEGACY_PAGES,
                paramsAsJson,
                resultDelegate
            )
        }
    }

    /**
     * Like deleteAll, this has no request parameters and delegates straight to SBDModelsHelper,
     * which reports through the same delegate.
     */
    @JvmStatic
    fun storedIDs(resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            SBDModelsHelper.runStoredIDs(resultDelegate)
        }
    }
}
