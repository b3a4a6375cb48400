/*
 * Gson adapter for Page.Size that stores the size as a JSON string holding an object with "width"
 * and "height"; an 800 by 600 size, for example, is written as the string value
 * {"width":800,"height":600}. Read accepts that string form or a plain object, and a JSON null
 * reads back as a null size.
 */
package io.gallero.sdk_wrapper.document.json_helpers

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.gallero.sdk.persistence.page.legacy.Page
import org.json.JSONObject

internal class SBDLegacyPageSizeTypeAdapter : TypeAdapter<Page.Size>() {
    override fun read(reader: JsonReader?): Page.Size? = reader?.run {
        if (peek() == JsonToken.NULL) {
            nextNull()
            null
        } else {
            // Both "width" and "height" must be present; a missing one fails here. A string value
            // holds the size's JSON text, as write gives it.
            val element = JsonParser.parseReader(this)
            val legacyPageSizeJsonObject = if (element.isJsonPrimitive) JsonParser.parseString(element.asString).asJsonObject else element.asJsonObject
            Page.Size(
                legacyPageSizeJsonObject["width"].asInt,
                legacyPageSizeJsonObject["height"].asInt
            )
        }
    }

    override fun write(writer: JsonWriter?, value: Page.Size?) {
        val serialized =
            if (value == null || (value.width == Integer.MAX_VALUE && value.height == Integer.MAX_VALUE)) {
                null
            } else {
                val legacyPageSizeJsonObject = JSONObject().apply {
                    put("width", value.width)
                    put("height", value.height)
                }
                legacyPageSizeJsonObject.toString()
            }
        // With a null writer, nothing is written.
        if (serialized == null || writer?.value(serialized) == null) writer?.nullValue()
    }
}
