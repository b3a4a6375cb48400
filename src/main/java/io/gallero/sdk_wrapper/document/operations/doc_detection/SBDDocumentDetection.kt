/*
 * Detects a document in an image in two ways. The Bitmap path scans synchronously with the shared
 * SBDWrapper.documentScanner and returns only the detection result. The JSON path, after a license
 * check, hands the arguments to DocumentOperationTask.scanDocument, and its result goes through
 * the delegate.
 */
package io.gallero.sdk_wrapper.document.operations.doc_detection

import android.graphics.Bitmap
import Ba.DocumentOperationTask
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

object SBDDocumentDetection {

    @JvmStatic
    fun scanFromBitmap(bitmap: Bitmap): DocumentDetectionResult {
        val resultImageRef = ImageRef.fromBitmap(bitmap)
        // The image reference is closed once scanning is done, also on failure
        return resultImageRef.use {
            // A failed scan turns into an exception from getOrThrow, which is passed on to the
            // caller of scanFromBitmap.
            val scanResult = SBDWrapper.documentScanner.scan(it).getOrThrow()
            scanResult.detectionResult
        }
    }

    @JvmStatic
    fun scanFromImage(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(licenseInfo, resultDelegate) {
            DocumentOperationTask.scanDocument(resultDelegate, argsAsJson)
        }
    }
}
