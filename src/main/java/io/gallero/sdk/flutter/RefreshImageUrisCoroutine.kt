/*
 * Wraps the call's map arguments in a JSONObject and passes it to SBDLegacyPage.refreshImageUris,
 * which replies through a delegate around the Flutter result.
 */
package io.gallero.sdk.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDLegacyPage
import org.json.JSONObject

internal class RefreshImageUrisCoroutine(
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {
    fun run() {
        // Throws if the arguments are null or not a map.
        val jsonObject =
            JSONObject(call.arguments as Map<*, *>)
        SBDLegacyPage.refreshImageUris(jsonObject, GalleroSDKPluginResultDelegate(result))
    }
}
