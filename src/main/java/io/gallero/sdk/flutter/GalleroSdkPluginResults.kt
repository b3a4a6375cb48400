package io.gallero.sdk.flutter

import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Dart's answers to the plugin's own calls. */
object GalleroSdkPluginResults {

    /**
     * Hands a barcode item's mapped data ({barcodeItemUUID, barcodeMappedData}) to the running
     * scanner, on the main thread and only while the plugin is attached.
     */
    @JvmStatic
    fun onJsonResult(plugin: GalleroSdkPlugin, json: JSONObject) {
        plugin.launch(Dispatchers.Main) {
            SBDRtuUi.onBarcodeItemMapper(
                BarcodeLogicPlugin.getBarcodeItemUuid(json),
                json.optJSONObject(BarcodeLogicPlugin.BARCODE_MAPPED_DATA)
            )
        }
    }
}

/** Drops a value where only the call counts. */
fun Any?.toUnit() = Unit
