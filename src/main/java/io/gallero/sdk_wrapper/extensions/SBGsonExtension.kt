package io.gallero.sdk_wrapper.extensions

import com.google.gson.Gson
import org.json.JSONObject

/**
 * Marshall an object instance to a JSONObject using this Gson instance, so that its
 * custom type adapters are applied.
 *
 * @param src The object to marshall
 * @return A new JSON structure representing the given object
 */
fun Gson.toJSONObject(src: Any): JSONObject = JSONObject(toJson(src))
