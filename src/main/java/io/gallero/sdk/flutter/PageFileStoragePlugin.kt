/*
 * Handles Flutter method-channel calls that delete stored pages. onMethodCall returns true for the
 * two names it handles and false otherwise. Single-page deletion runs RemovePageCoroutine on the
 * IO dispatcher, while removing all legacy pages hands the channel result to SBDLegacyPage through
 * a result delegate.
 */
package io.gallero.sdk.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.document.operations.legacy_page.SBDLegacyPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageFileStoragePlugin(coroutineResultHandler: CoroutineResultHandler) : ISdkSubplugin,
    ICoroutineActivityResultHandler by coroutineResultHandler {

    private suspend fun deletePage(call: MethodCall, methodResult: MethodChannel.Result) {
        // withContext suspends the caller until run() finishes, so onMethodCall does not return
        // true before the deletion step completes.
        withContext(Dispatchers.IO) {
            RemovePageCoroutine(call, methodResult).run()
        }
    }

    private fun removeAllLegacyPages(methodResult: MethodChannel.Result) {
        // The reply is sent through the delegate, and no arguments from the call are used.
        SBDLegacyPage.removeAllPages(GalleroSDKPluginResultDelegate(methodResult))
    }

    override suspend fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean =
        when (call.method) {
            "removeAllLegacyPages" -> removeAllLegacyPages(result).let { true }
            "deletePage" -> deletePage(call, result).let { true }
            else -> false
        }
}
