package io.gallero.sdk.flutter

import android.app.Activity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.flutter.utils.GalleroSDKPluginResultDelegate
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The ready-to-use barcode scanner. While it runs, each scanned item goes to Dart's mapper on
 * [barcodeDataMapperChannel], and Dart's answer, the item's mapped data, comes back through
 * GalleroSdkPluginResults.onJsonResult.
 */
class BarcodeLogicPlugin(
    private val activity: Activity,
    private val barcodeDataMapperChannel: MethodChannel?,
    private val plugin: GalleroSdkPlugin,
) : ISdkSubplugin, ICoroutineActivityResultHandler by plugin {

    override suspend fun onMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean =
        when (call.method) {
            "startBarcodeScanner" -> onMainThread(result) {
                SBDRtuUi.startBarcodeScanner(
                    activity,
                    JSONObject(call.arguments as Map<*, *>),
                    GalleroSDKPluginResultDelegate(result),
                    ::mapBarcodeItem
                )
            }.let { true }
            "forceCloseBarcodeScanner" -> onMainThread(result) {
                SBDRtuUi.forceCloseBarcodeScanner(activity, GalleroSDKPluginResultDelegate(result))
            }.let { true }
            else -> false
        }

    private suspend fun onMainThread(result: MethodChannel.Result, block: () -> Unit) =
        withContext(Dispatchers.Main) {
            try {
                block()
            } catch (e: Throwable) {
                withContext(Dispatchers.Main, ReplyErrorLogger(result, e, null) as suspend CoroutineScope.() -> Unit)
            }
        }

    /** Sends one item ({barcodeItemUUID, barcodeItem}) to Dart, whose answer is its mapped data. */
    internal fun mapBarcodeItem(item: JSONObject) {
        val barcodeItemUUID = getBarcodeItemUuid(item)
        // Without an answer the mapped data stays missing, which the scanner takes as an error.
        val answer = JSONObject().put(BARCODE_ITEM_UUID, barcodeItemUUID)
        activity.runOnUiThread {
            barcodeDataMapperChannel?.invokeMethod("mapBarcodeItem", item.toString(), object : MethodChannel.Result {
                override fun success(result: Any?) {
                    result?.let {
                        answer.put(BARCODE_MAPPED_DATA, if (it is Map<*, *>) JSONObject(it) else JSONObject(it.toString()))
                    }
                    GalleroSdkPluginResults.onJsonResult(plugin, answer)
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                    GalleroSdkPluginResults.onJsonResult(plugin, answer)

                override fun notImplemented() = GalleroSdkPluginResults.onJsonResult(plugin, answer)
            })
        }
    }

    companion object {
        const val BARCODE_ITEM_UUID = "barcodeItemUUID"
        const val BARCODE_MAPPED_DATA = "barcodeMappedData"

        /** The id under which the scanner waits for the item's mapped data. */
        @JvmStatic
        fun getBarcodeItemUuid(item: JSONObject): String = item.getString(BARCODE_ITEM_UUID)
    }
}
