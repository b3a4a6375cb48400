/*
 * Routes general plugin method calls by name. A few are answered directly by SDK wrapper
 * operations, initialize and analyzeQualityOfDocument go to plugin extensions, and every other
 * name goes to the plugin's generic dispatcher. Replies for a missing context or an unhandled name
 * are sent on the main dispatcher.
 */
package io.gallero.sdk.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.document.operations.license.SBDLicenseOperations
import io.gallero.sdk_wrapper.document.operations.mock.SBDMock
import io.gallero.sdk_wrapper.document.operations.setup.SBDSetupOperations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun MethodCallCoroutine(
    call: MethodCall,
    scanbotsdkplugin: GalleroSdkPlugin,
    result: MethodChannel.Result
) {
    when (call.method) {
        "getLicenseInfo" -> SBDLicenseOperations.getLicenseInfo(GalleroSDKPluginResultDelegate(result))
        "initialize" -> scanbotsdkplugin.appContext?.let {
            scanbotsdkplugin.initialize(it, call, result)
        } ?: withContext(Dispatchers.Main, ReplyNotBound(result, null) as suspend CoroutineScope.() -> Unit)
        "cleanupStorage" -> SBDSetupOperations.cleanup(GalleroSDKPluginResultDelegate(result))
        "analyzeQualityOfDocument" -> scanbotsdkplugin.analyzeQualityOfDocument(call, result)
        "mockCamera" -> {
            // There is no try here, so a null or non-map argument throws out to this function's
            // caller.
            val args = call.arguments as Map<*, *>
            val json = JSONObject(args)
            SBDMock.camera(json, GalleroSDKPluginResultDelegate(result))
        }
        else -> {
            // Any other method is handed to the plugin's generic dispatcher
            val isHandled = scanbotsdkplugin.callMethod(call, result)
            // When callMethod returns false, nothing claimed the method, and the call is answered
            // through ReplyNotImplemented.
            if (!isHandled) {
                withContext(Dispatchers.Main, ReplyNotImplemented(result, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
