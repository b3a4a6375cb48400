/*
 * Starts analytics event delivery. It checks the license first and returns early when SBDWrapper
 * has rejected the call through the delegate. Otherwise it runs a dispatch task carrying the
 * handler inside SBWrapper.runFunction.
 */
package io.gallero.sdk_wrapper.document.operations.analytics

import app.dispatch.DispatchTask
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

@Suppress("unused", "FunctionName")
object SBDAnalytics {

    /**
     * Internal, so only this module can read or set it; starts as null.
     */
    internal var analyticsSubscriber: SBDWrapperAnalyticsSubscriber? = null
    @JvmStatic
    fun subscribe(resultDelegate: SBResultDelegate, eventHandler: ((JSONObject) -> Unit)?) {
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(resultDelegate) ?: return

        SBWrapper.runFunction(
          licenseInfo,
          resultDelegate
        ) {
          // Replaces the current subscriber with one forwarding events to the given handler
          DispatchTask(0, eventHandler, resultDelegate).invoke()
        }
    }
}
