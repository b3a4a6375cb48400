/*
 * Initializes the native SDK from the Dart arguments, then clears the plugin's subplugins and
 * attaches them again. Any failure is logged and returned through result.error directly, without
 * switching dispatcher.
 */
package io.gallero.sdk.flutter

import android.app.Application
import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.document.operations.setup.SBDSetupOperations
import org.json.JSONObject

internal fun InitializeSdkCoroutine(context: Context, call: MethodCall, result: MethodChannel.Result, scanbotsdkplugin: GalleroSdkPlugin) {
    try {
        // A context that is not an Application throws here, before initializeSdk runs.
        val application: Application = context as Application
        val args = call.arguments as Map<*, *>
        val json = JSONObject(args)
        SBDSetupOperations.initializeSdk(application, json, GalleroSDKPluginResultDelegate(result))
        with(scanbotsdkplugin) {
            clearPlugins()
            // The activity-aware subplugins and the shared logic plugin need a current activity.
            // The context-aware subplugins are attached either way.
            currentActivity?.let {
                attachActivityAwareSubplugins(it)
                registerSharedLogicPlugin(it)
            }
            attachContextAwareSubplugins(context)
        }
    } catch (e: Throwable) {
        LoggerProvider.getLogger().e("SDK", e.toString())
        result.error(e.javaClass.simpleName, e.message, null)
    }
}
