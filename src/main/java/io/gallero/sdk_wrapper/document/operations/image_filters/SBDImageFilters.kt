/*
 * Starts filter operations on an image or an image file from JSON arguments. Each method first
 * asks SBDWrapper for license info and stops there if it gets null. Otherwise it wraps the JSON
 * and the delegate in a DocumentOperationTask and hands that task to SBWrapper.runFunction.
 */
package io.gallero.sdk_wrapper.document.operations.image_filters

import Ba.DocumentOperationTask

import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

import org.json.JSONObject

object SBDImageFilters {

    @JvmStatic
    fun applyFiltersOnImage(argsAsJson:JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        // The number selects which operation the task runs
        val task = DocumentOperationTask(
            16,
            resultDelegate,
            argsAsJson
        )
        SBWrapper.runFunction(licenseInfo, resultDelegate, function = task)
    }


    @JvmStatic
    fun applyFiltersOnImageFile(argsAsJson:JSONObject, resultDelegate: SBResultDelegate) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        // Code 15 here and 16 above are what tell these two tasks apart.
        val task = DocumentOperationTask(
            15,
            resultDelegate,
            argsAsJson
        )
        SBWrapper.runFunction(licenseInfo, resultDelegate, function = task)
    }


}
