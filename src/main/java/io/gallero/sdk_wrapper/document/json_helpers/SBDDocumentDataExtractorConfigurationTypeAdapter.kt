/*
 * Gson adapter that passes DocumentDataExtractorConfiguration through org.json. Read parses the
 * next JSON value into a Gson tree and builds the configuration from a JSONObject of that tree's
 * text. Write inserts the configuration's toJson() text as a raw value.
 */
package io.gallero.sdk_wrapper.document.json_helpers

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.gallero.sdk.documentdata.DocumentDataExtractorConfiguration
import org.json.JSONObject

internal class SBDDocumentDataExtractorConfigurationTypeAdapter : TypeAdapter<DocumentDataExtractorConfiguration>() {

    override fun read(reader: JsonReader?): DocumentDataExtractorConfiguration? = reader?.run {
        if (peek() == JsonToken.NULL) {
            nextNull()
            null
        } else {
            // A non-null value that is not a JSON object makes asJsonObject throw rather than
            // return null.
            val json = JsonParser.parseReader(this).asJsonObject
            DocumentDataExtractorConfiguration(JSONObject(json.toString()))
        }
    }

    override fun write(writer: JsonWriter?, value: DocumentDataExtractorConfiguration?) {
        // The configuration is written as one JSON object value; a null value writes JSON null.
        if (value == null || writer?.jsonValue(value.toJson().toString()) == null) writer?.nullValue()
    }

}
