/*
 * Forwards image calls that arrive with JSON arguments, each gated by a license lookup through
 * SBDWrapper; if that lookup yields null, the method returns at once. Six calls (rotate, crop and
 * resize, each on a file or on an image) are built as DocumentOperationTask objects with a numeric
 * code and run through SBWrapper.runFunction, in the same way as SBDImageFilters. The other calls
 * pass the license info, the JSON and the delegate unchanged to the method of the same name on
 * SBImageOperations. makeSnapshot and releaseAllImageRefs take no JSON.
 */
package io.gallero.sdk_wrapper.document.operations.image_operations

import Ba.DocumentOperationTask

import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.operations.image_operations.SBImageOperations

import org.json.JSONObject

object SBDImageOperations {

    /**
     * Like the other imageRef methods, this one passes the JSON to SBImageOperations unparsed; the
     * license lookup is the only step done here.
     */
    @JvmStatic
    fun imageRefFromImageFileUri(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        // A null result ends the call here, so SBImageOperations is never reached without license
        // info.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.imageRefFromImageFileUri(licenseInfo, paramsAsJSON, resultDelegate)
    }

    @JvmStatic
    fun imageRefFromEncodedBuffer(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.imageRefFromEncodedBuffer(licenseInfo, paramsAsJSON, resultDelegate)
    }

    /**
     * Codes 17 to 22 here, and 15 and 16 in SBDImageFilters, give each task its own number, so
     * changing one changes which operation runs.
     */
    @JvmStatic
    fun rotateImageFile(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        // The number selects which operation the task runs
        val task = DocumentOperationTask(
            18,
            resultDelegate,
            argsAsJson
        )
        SBWrapper.runFunction(licenseInfo, resultDelegate, function = task)
    }

    /**
     * cropImageFile passes argsAsJson as it is; SBDCropImageFileArgs has fields shaped like such
     * arguments, but nothing in this method parses them.
     */
    @JvmStatic
    fun cropImageFile(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        val task = DocumentOperationTask(
            17,
            resultDelegate,
            argsAsJson
        )
        SBWrapper.runFunction(licenseInfo, resultDelegate, function = task)
    }

    /**
     * This follows the same shape as the other task methods: a license check, a task built with
     * its code, then runFunction, which receives both the license info and the delegate.
     */
    @JvmStatic
    fun resizeImageFile(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        val task = DocumentOperationTask(
            19,
            resultDelegate,
            argsAsJson
        )
        SBWrapper.runFunction(licenseInfo, resultDelegate, function = task)
    }

    /**
     * rotateImage, resizeImage and cropImage use codes 20, 21 and 22, while their file
     * counterparts use 18, 19 and 17.
     */
    @JvmStatic
    fun rotateImage(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        val task = DocumentOperationTask(
            20,
            resultDelegate,
            argsAsJson
        )
        SBWrapper.runFunction(licenseInfo, resultDelegate, function = task)
    }

    @JvmStatic
    fun resizeImage(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        val task = DocumentOperationTask(
            21,
            resultDelegate,
            argsAsJson
        )
        SBWrapper.runFunction(licenseInfo, resultDelegate, function = task)
    }

    @JvmStatic
    fun cropImage(argsAsJson: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        val task = DocumentOperationTask(
            22,
            resultDelegate,
            argsAsJson
        )
        SBWrapper.runFunction(licenseInfo, resultDelegate, function = task)
    }

    /**
     * Releasing, hibernating and clearing image refs all go through the same license check as
     * creating them.
     */
    @JvmStatic
    fun imageRefRelease(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.imageRefRelease(licenseInfo, paramsAsJSON, resultDelegate)
    }

    @JvmStatic
    fun imageRefInfo(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.imageRefInfo(licenseInfo, paramsAsJSON, resultDelegate)
    }

    @JvmStatic
    fun imageRefHibernate(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
    SBImageOperations.imageRefHibernate(licenseInfo, paramsAsJSON, resultDelegate)
    }

    @JvmStatic
    fun imageRefClear(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.imageRefClear(licenseInfo, paramsAsJSON, resultDelegate)
    }

    @JvmStatic
    fun imageRefSerialize(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.imageRefSerialize(licenseInfo, paramsAsJSON, resultDelegate)
    }

    @JvmStatic
    fun imageRefDeserialize(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.imageRefDeserialize(licenseInfo, paramsAsJSON, resultDelegate)
    }

    @JvmStatic
    fun imageRefEncodeImage(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.imageRefEncodeImage(licenseInfo, paramsAsJSON, resultDelegate)
    }

    /**
     * imageRefSaveImage and imageRefEncodeImage also go straight to SBImageOperations and do not
     * use DocumentOperationTask.
     */
    @JvmStatic
    fun imageRefSaveImage(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.imageRefSaveImage(licenseInfo, paramsAsJSON, resultDelegate)
    }

    @JvmStatic
    fun getImageData(paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.getImageData(licenseInfo, paramsAsJSON, resultDelegate)
    }

    /**
     * makeSnapshot and releaseAllImageRefs take no JSON, so only the license info and the delegate
     * are passed on.
     */
    @JvmStatic
    fun makeSnapshot(resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBImageOperations.makeSnapshot(licenseInfo, resultDelegate)
    }

    @JvmStatic
    fun releaseAllImageRefs(resultDelegate: SBResultDelegate) {
        // License info is required even to release all refs; without it the call returns before
        // any release happens.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        SBImageOperations.releaseAllImageRefs(licenseInfo, resultDelegate)
    }
}
