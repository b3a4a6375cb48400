/*
 * Forwards each logged analytics event to the handler as JSON; the handler is a var, so it can be
 * swapped.
 */
package io.gallero.sdk_wrapper.document.operations.analytics

import io.gallero.sdk.analytics.AnalyticsEvent
import java.io.Serializable
import org.json.JSONObject

class SBDWrapperAnalyticsSubscriber(var eventHandler: (JSONObject) -> Unit) : Serializable {
    fun logEvent(event: AnalyticsEvent) {
        eventHandler.invoke(event.toJson())
    }
}
