/*
 * Lets Dart switch analytics forwarding on and off. Setting subscribes a callback that relays each
 * event as a JSON string, and removing subscribes again with a null callback. Other method names
 * get no reply here.
 */
package io.gallero.sdk.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.document.operations.analytics.SBDAnalytics
import org.json.JSONObject

internal fun GalleroSdkPlugin.sendAnalyticsEvent(json: JSONObject) {
    // When the callback channel is null, the event is dropped without error.
    analyticsCallbackChannel?.invokeMethod("onAnalyticsEvent", json.toString())
}

internal suspend fun GalleroSdkPlugin.AnalyticsCallbackCoroutine(
    call: MethodCall,
    result: MethodChannel.Result,
) {
    when (call.method) {
        "setAnalyticsServiceCallback" -> {
            SBDAnalytics.subscribe(
                GalleroSDKPluginResultDelegate(result),
                { json: JSONObject -> sendAnalyticsEvent(json) }
            )
        }
        "removeAnalyticsServiceCallback" -> {
            SBDAnalytics.subscribe(GalleroSDKPluginResultDelegate(result), null)
        }
    }
}
