/*
 * Writes a ParametricFilter as a JSON string holding its own toJson text. It reads the filter back
 * from either that string form or an inline JSON object. Both read paths end in an org.json
 * JSONObject, whose toMap result is passed to ParametricFilter.invoke to rebuild the filter.
 */
package io.gallero.sdk_wrapper.document.json_helpers

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.gallero.common.toMap
import io.gallero.sdk.imageprocessing.ParametricFilter
import org.json.JSONObject
import com.google.gson.JsonParser

class SBDParametricFilterTypeAdapter : TypeAdapter<ParametricFilter>() {
    override fun write(writer: JsonWriter?, value: ParametricFilter?) {
        value?.let { it.toJson() }
            ?.let { writer?.value(it.toString()) }
            ?: run {
                writer?.nullValue()
            }
    }

    override fun read(reader: JsonReader?): ParametricFilter? {
        reader?.let {
            // Advance reader past the null value
            if (it.peek() == JsonToken.NULL) {
                it.nextNull()
                return null
            }

            val element = JsonParser.parseReader(reader)
            // A string primitive is taken as JSON text, and an object tree is turned back into
            // text, so both forms reach the same JSONObject constructor.
            val json = JSONObject(if (element.isJsonPrimitive) element.asString else element.asJsonObject.toString())
            return ParametricFilter.invoke(json.toMap())
        }
        return null
    }
}
