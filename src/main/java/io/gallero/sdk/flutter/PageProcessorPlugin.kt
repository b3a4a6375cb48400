/*
 * Handles Flutter method-channel calls for OCR configuration and image URI refreshes. onMethodCall
 * returns true for the two names it handles and false otherwise. Both operations run on the IO
 * dispatcher, and each action object is given the channel result so it can reply itself.
 */
package io.gallero.sdk.flutter

import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageProcessorPlugin(
    val context: Context, coroutineResultHandler: CoroutineResultHandler
) : ISdkSubplugin, ICoroutineActivityResultHandler by coroutineResultHandler {

    private suspend fun getOcrConfigs(methodResult: MethodChannel.Result) {
        // The action object is cast to a suspending block with a CoroutineScope receiver so
        // withContext can run it directly on the IO dispatcher. The cast fails at runtime if the
        // object is not such a block.
        withContext(Dispatchers.IO, GetOcrConfigsAction(methodResult, null) as suspend CoroutineScope.() -> Unit)
    }

    private suspend fun refreshImageUris(
        call: MethodCall, methodResult: MethodChannel.Result,
    ) {
        withContext(Dispatchers.IO) { RefreshImageUrisCoroutine(call, methodResult).run() }
    }

    /**
     * Note that the channel name "getOcrConfig" is singular, while the handler name is plural.
     */
    override suspend fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean =
        when (call.method) {
            "getOcrConfig" -> getOcrConfigs(result).let { true }
            "refreshImageUris" -> refreshImageUris(call, result).let { true }
            else -> false
        }
}
