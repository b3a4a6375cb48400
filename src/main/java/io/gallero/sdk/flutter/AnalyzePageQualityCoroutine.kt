/*
 * Reads the Dart call's argument map as JSON and runs the legacy page quality analysis on it,
 * replying through the delegate. Any throwable raised on the way becomes a Dart error coded with
 * the exception's simple class name.
 */
package io.gallero.sdk.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDLegacyPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun AnalyzePageQualityCoroutine(call: MethodCall, result: MethodChannel.Result) {
    try {
        // Null or non-map arguments throw here and go to the catch below.
        val args = call.arguments as Map<*, *>
        val json = JSONObject(args)
        SBDLegacyPage.analyzePageQuality(json, GalleroSDKPluginResultDelegate(result))
    } catch (e: Throwable) {
        // Errors are reported back on the main thread
        withContext(Dispatchers.Main) {
            result.error(e.javaClass.simpleName, e.message, null)
        }
    }
}
