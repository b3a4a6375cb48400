/*
 * Turns org.json arrays and objects into plain Kotlin lists and maps, recursing through nested
 * values so the result holds no org.json containers. JSON null entries become Kotlin null.
 */
@file:JvmName("JsonKt")

package io.gallero.common

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each index is read in order, so list positions match the array's positions.
 */
@Throws(JSONException::class)
fun JSONArray.toList(): List<Any?> =
    (0 until length()).map { i ->
        (if (isNull(i)) null else get(i)).let {
            // Nested arrays and objects are converted recursively. Other values pass through
            // unchanged.
            when (it) {
                is JSONArray -> it.toList()
                is JSONObject -> it.toMap()
                else -> it
            }
        }
    }

/**
 * Entries go into a HashMap, so the source object's key order is not kept.
 */
fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWithTo(HashMap<String, Any?>()) {
    (if (isNull(it)) null else get(it)).let { data ->
        when (data) {
            is JSONArray -> data.toList()
            is JSONObject -> data.toMap()
            else -> data
        }
    }
}

/** The configurations read a JSONObject through this form; null values stay as they are. */
@Suppress("UNCHECKED_CAST")
@JvmName("toMapOf")
fun toMap(json: JSONObject): Map<String, Any> = json.toMap() as Map<String, Any>
