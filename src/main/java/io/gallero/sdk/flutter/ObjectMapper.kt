/*
 * Provides helpers that read typed values from argument maps and turn argument maps into camera
 * and view configuration objects. Each converter serializes the map to a JSON string through
 * JSONObject and lets Gson parse that string into the target class, so keys must match the class's
 * field names.
 */
package io.gallero.sdk.flutter

import com.google.gson.Gson
import io.gallero.sdk.flutter.camera.config.BarcodeClassicCameraConfiguration
import io.gallero.sdk.flutter.camera.config.BarcodeItemOverlayViewConfig
import io.gallero.sdk.flutter.camera.config.CroppingViewConfig
import io.gallero.sdk.flutter.camera.config.DocumentClassicCameraConfiguration
import org.json.JSONObject

/**
 * T is not reified, so the cast is unchecked: a wrong type is not caught here but fails later
 * where the value is used. The callback runs only when the value is non-null, and the default
 * callback does nothing.
 */
inline fun <T> Map<String, Any?>.checkParam(name: String, value: (T) -> Unit = {}): T? {
    val param = this[name] as T?
    param?.let(value)
    return param
}

/**
 * Keys with no matching field are ignored by Gson, and fields with no key keep whatever Gson gives
 * them.
 */
fun HashMap<String, Any>.toBarcodeClassicCameraConfiguration(gson: Gson):BarcodeClassicCameraConfiguration  = gson.fromJson(JSONObject(this).toString(),BarcodeClassicCameraConfiguration::class.java)

fun HashMap<String, Any>.toBarcodeItemOverlayViewConfig(gson: Gson): BarcodeItemOverlayViewConfig = gson.fromJson(JSONObject(this).toString(),BarcodeItemOverlayViewConfig::class.java)
fun HashMap<String, Any>.toCroppingViewConfig(gson: Gson): CroppingViewConfig = gson.fromJson(JSONObject(this).toString(),CroppingViewConfig::class.java)
fun HashMap<String, Any>.toDocumentScannerConfig(gson: Gson): DocumentClassicCameraConfiguration = gson.fromJson(JSONObject(this).toString(),DocumentClassicCameraConfiguration::class.java)
