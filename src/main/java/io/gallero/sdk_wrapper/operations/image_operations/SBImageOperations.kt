/*
 * Entry points for image operations: each method hands its arguments to the matching
 * SBImageOperationsImpl call, wrapped in a lambda given to SBWrapper.runFunction together with
 * licenseInfo and resultDelegate. The Impl call runs only if and when runFunction invokes that
 * lambda, so whether and when it runs is decided there. Every method but getImageData returns
 * runFunction's Unit? result unchanged, and JSON params are forwarded as received, never read
 * here.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

import org.json.JSONObject

internal object SBImageOperations {

    /**
     * Takes no JSON parameters, so only resultDelegate reaches the Impl call.
     */
    fun makeSnapshot(licenseInfo: LicenseInfo, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.makeSnapshot(resultDelegate)
        }
    }

    /**
     * Like makeSnapshot, this forwards nothing beyond resultDelegate, which is passed both to
     * runFunction and to the Impl call.
     */
    fun releaseAllImageRefs(licenseInfo: LicenseInfo, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.releaseAllImageRefs(resultDelegate)
        }
    }

    /**
     * From here on, each method passes paramsAsJSON to SBImageOperationsImpl untouched; this
     * object neither checks nor parses its keys.
     */
    fun imageRefHibernate(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefHibernate(paramsAsJSON, resultDelegate)
        }
    }

    fun imageRefDeserialize(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefDeserialize(paramsAsJSON, resultDelegate)
        }
    }

    fun imageRefFromEncodedBuffer(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefFromEncodedBuffer(paramsAsJSON, resultDelegate)
        }
    }

    fun imageRefSerialize(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefSerialize(paramsAsJSON, resultDelegate)
        }
    }

    fun imageRefSaveImage(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefSaveImage(paramsAsJSON, resultDelegate)
        }
    }

    fun imageRefInfo(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefInfo(paramsAsJSON, resultDelegate)
        }
    }

    /**
     * The lambda is built fresh on each call and captures paramsAsJSON and resultDelegate; nothing
     * is stored in this object between calls.
     */
    fun imageRefClear(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefClear(paramsAsJSON, resultDelegate)
        }
    }

    fun imageRefFromImageFileUri(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefFromImageFileUri(paramsAsJSON, resultDelegate)
        }
    }

    fun imageRefEncodeImage(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefEncodeImage(paramsAsJSON, resultDelegate)
        }
    }

    /**
     * Returns runFunction's result as is; a null here comes from runFunction, not from this
     * method.
     */
    fun imageRefRelease(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate): Unit? {
        return SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.imageRefRelease(paramsAsJSON, resultDelegate)
        }
    }

    /**
     * Unlike the other methods this one declares Unit, so the nullable result of runFunction is
     * discarded and callers cannot observe it.
     */
    fun getImageData(licenseInfo: LicenseInfo, paramsAsJSON: JSONObject, resultDelegate: SBResultDelegate) {
        SBWrapper.runFunction(
            licenseInfo = licenseInfo,
            resultDelegate = resultDelegate
        ) {
            SBImageOperationsImpl.getImageData(paramsAsJSON, resultDelegate)
        }
    }
}
