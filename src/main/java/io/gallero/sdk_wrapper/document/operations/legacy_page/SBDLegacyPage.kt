/*
 * Exposes legacy-page operations as static entry points. Each one first fetches license info and
 * stops when that is null, then passes a task and the same result delegate to
 * SBWrapper.runFunction. Four operations forward their JSON into a DocumentOperationTask and
 * differ only in its integer code, while removeAllPages uses a WrapperTask. getAllStoredPages is
 * the exception: it answers synchronously from the legacy file storage.
 */
package io.gallero.sdk_wrapper.document.operations.legacy_page

import Ba.DocumentOperationTask
import android.net.Uri
import app.wrapper.task.WrapperTask
import io.gallero.sdk.persistence.page.legacy.Page
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.extensions.getStringOrDefault
import io.gallero.sdk_wrapper.extensions.toJSONObject
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONException
import org.json.JSONObject

object SBDLegacyPage {

    @JvmStatic
    fun setDocumentImage(
        argsAsJson: JSONObject,
        resultDelegate: SBResultDelegate
    ) {
        // A null license ends the call here without creating a task; the same early return guards
        // every delegate-based entry point below.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        // Results come back through resultDelegate rather than a return value; only the integer
        // passed to DocumentOperationTask, here 24, differs from the sibling calls.
        SBWrapper.runFunction(
            licenseInfo,
            resultDelegate,
            task = DocumentOperationTask(24, resultDelegate, argsAsJson)
        )
    }

    @JvmStatic
    fun refreshImageUris(
        argsAsJson: JSONObject,
        resultDelegate: SBResultDelegate
    ) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(
            licenseInfo,
            resultDelegate,
            task = DocumentOperationTask(23, resultDelegate, argsAsJson)
        )
    }

    @JvmStatic
    fun removePage(
        paramsAsJSON: JSONObject,
        resultDelegate: SBResultDelegate
    ) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(
            licenseInfo,
            resultDelegate,
            task = DocumentOperationTask(25, resultDelegate, paramsAsJSON)
        )
    }

    @JvmStatic
    fun analyzePageQuality(
        argsAsJson: JSONObject,
        resultDelegate: SBResultDelegate
    ) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        SBWrapper.runFunction(
            licenseInfo,
            resultDelegate,
            task = DocumentOperationTask(26, resultDelegate, argsAsJson)
        )
    }

    /**
     * Takes no JSON; it builds a WrapperTask with code 2 instead of a DocumentOperationTask, so no
     * arguments are forwarded.
     */
    @JvmStatic
    fun removeAllPages(
        resultDelegate: SBResultDelegate
    ) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return
        SBWrapper.runFunction(
            licenseInfo,
            resultDelegate,
            task = WrapperTask(resultDelegate, 2)
        )
    }

    @Throws(JSONException::class)
    fun getAllStoredPages(): List<Pair<String, Uri>> {
        // Passing null gives no delegate to notify, so a missing license only shows up as the
        // empty list below.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(null)

        // The comparison with true is false for both a null license and an invalid one, so either
        // case yields an empty list.
        return if (licenseInfo?.isValid == true) {
            // optString is evaluated before the fallback is used, so a page without
            // originalPreviewImageFileUri still resolves when a document preview
            // exists.
            SBDWrapper.legacyPageFileStorage.getStoredPages().map { pageId ->
                val pageAsJson = SBWrapper.gson.toJSONObject(Page(pageId))
                // Prefer the document preview, fall back to the original preview
                val imagePreviewUri = pageAsJson.getStringOrDefault(
                    "documentPreviewImageFileUri",
                    pageAsJson.optString("originalPreviewImageFileUri", null)
                )!!
                // Each pair keeps the page id next to its parsed preview URI; if the lookup above
                // yields null, the !! throws NullPointerException, which aborts the whole list
                // instead of skipping that page.
                pageId to Uri.parse(imagePreviewUri)
            }
        } else emptyList()
    }
}
