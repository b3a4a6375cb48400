package io.gallero.sdk_wrapper.document.json_helpers

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.gallero.sdk.ocr.Page
import org.json.JSONObject
import com.google.gson.JsonParser

class SBDOcrPageTypeAdapter : TypeAdapter<Page>() {
    override fun write(writer: JsonWriter?, value: Page?) {
        // The page's own JSON is written as a single string value; a null page becomes JSON null.
        value?.let { it.toJson().toString() }
            ?.let { writer?.value(it) }
            ?: run {
                writer?.nullValue()
            }
    }

    override fun read(reader: JsonReader?): Page? {
        reader?.let {
            // Advance reader past the null value
            if (it.peek() == JsonToken.NULL) {
                it.nextNull()
                return null
            }

            // A string value holds the page's JSON text; otherwise the Gson tree is turned back into
            // text. Either is parsed as an org.json JSONObject, because Page is built from a JSONObject.
            val json = if (it.peek() == JsonToken.STRING) JSONObject(it.nextString())
                else JSONObject(JsonParser.parseReader(reader).asJsonObject.toString())
            return Page(json)
        }
        return null
    }
}
