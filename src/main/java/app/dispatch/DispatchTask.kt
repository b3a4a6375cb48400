package app.dispatch

import analytics.sink.AnalyticsEventSink
import android.hardware.camera2.CameraManager
import io.gallero.common.Result
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.operations.analytics.SBDAnalytics
import io.gallero.sdk_wrapper.document.operations.analytics.SBDWrapperAnalyticsSubscriber
import io.gallero.sdk_wrapper.extensions.deserialize
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject
import document.sdk.tasks.DocumentTask

/**
 * kind selects the branch, and payload and context are cast per branch, so a mismatched pair
 * throws ClassCastException.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val payload: Any?, @JvmField val context: Any?) :
    () -> Any? {
    constructor(licenseInfo: LicenseInfo, resultDelegate: SBResultDelegate) : this(
        10,
        licenseInfo,
        resultDelegate
    )

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (payload as ((JSONObject) -> Unit)?)?.let {
                    val currentSubscriber = SBDAnalytics.analyticsSubscriber
                    if (currentSubscriber == null) {
                        val newSubscriber = SBDWrapperAnalyticsSubscriber(it)
                        AnalyticsEventSink.subscribers.add(newSubscriber)
                        SBDAnalytics.analyticsSubscriber = newSubscriber
                    } else {
                        currentSubscriber.eventHandler = it
                    }
                } ?: let {
                    SBDAnalytics.analyticsSubscriber?.apply {
                        AnalyticsEventSink.subscribers.remove(this)
                    }
                    SBDAnalytics.analyticsSubscriber = null
                }
                SBResultDelegate.sendSuccessOnMainThread(context as SBResultDelegate)
            }

            2 -> {
                (payload as List<JSONObject>).map {
                    it.deserialize(GenericDocument::class.java)
                }.let {
                    // Every part is deserialized first, and an empty list fails before any task is
                    // queued.
                    if (it.isEmpty()) {
                        throw Result.InvalidArgumentError("documentParts list is empty")
                    }
                    SBWrapper.threadPool.execute(
                        DocumentTask(3, context as SBResultDelegate, it)
                    )
                }
            }

            6 -> (payload as CameraManager).unregisterAvailabilityCallback(context as CameraManager.AvailabilityCallback)

            10 -> SBResultDelegate.sendResultOnMainThread(
                context as SBResultDelegate,
                (payload as LicenseInfo).toJson()
            )

            else -> throw IllegalArgumentException("Unknown task kind: $kind")
        }
    }

    companion object {
        /**
         * Verifies the document made of [documentParts]; the report goes to [resultDelegate].
         */
        @JvmStatic
        fun verifyDocument(documentParts: List<JSONObject>, resultDelegate: SBResultDelegate) =
            DispatchTask(2, documentParts, resultDelegate).invoke()
    }
}
