package io.gallero.sdk_wrapper.extensions

import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import org.json.JSONArray
import org.json.JSONObject

/**
 * Unmarshall the json representation of an object to an actual instance using [SBWrapper.gson].
 *
 * @param classOfT The target type of the deserialization.
 */
internal fun <T> JSONObject.deserialize(classOfT: Class<T>): T {
    // Any Throwable, errors included, becomes a DecodingError whose message starts with the target
    // type's simple name, e.g. "Foo. " followed by the cause's message.
    return try {
        SBWrapper.gson.fromJson(toString(), classOfT)
    } catch (e: Throwable) {
        throw SBWrapperError.DecodingError(
            message = classOfT.simpleName + ". " + e.message
        )
    }
}

/**
 * Gets this boolean value from JSON if it exists, or [defaultValue] if it doesn't.
 *
 * @param key Property key to look for
 * @param defaultValue Value to return if [key] is not present
 */
internal fun JSONObject.getBooleanOrDefault(key: String, defaultValue: Boolean? = null): Boolean? {
    // has(key) is also true for an explicit JSON null, so a null or non-boolean value throws
    // JSONException instead of returning defaultValue.
    return if (this.has(key)) this.getBoolean(key) else defaultValue
}

/**
 * Gets this int value from JSON if it exists, or [defaultValue] if it doesn't.
 *
 * @param key Property key to look for
 * @param defaultValue Value to return if [key] is not present
 */
internal fun JSONObject.getIntOrDefault(key: String, defaultValue: Int? = null): Int? {
    return if (this.has(key)) this.getInt(key) else defaultValue
}

/**
 * Gets this value from JSON if it exists, or [defaultValue] if it doesn't.
 *
 * @param key Property key to look for
 * @param defaultValue Value to return if [key] is not present
 */
internal fun JSONObject.getStringOrDefault(key: String, defaultValue: String? = null): String? {
    return if (this.has(key)) this.getString(key) else defaultValue
}

/**
 * Create a list from all the elements of this json array.
 */
internal fun <T> JSONArray.toListUnsafe(): List<T> {
    val list = mutableListOf<T>()
    repeat(this.length()) {
        // The cast is unchecked because T is erased, so a wrong element type fails only where the
        // element is later used.
        list.add(this[it] as T)
    }
    return list
}
