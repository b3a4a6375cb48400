/*
 * Lets Gson read and write BarcodeScannerConfiguration by converting through the configuration's
 * own org.json representation.
 */
package io.gallero.sdk_wrapper.barcode.json_helpers

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import org.json.JSONObject

internal class SBBarcodeScannerConfigurationTypeAdapter :
    TypeAdapter<BarcodeScannerConfiguration?>() {
    override fun write(writer: JsonWriter?, value: BarcodeScannerConfiguration?) {
        // The org.json text is inserted as raw JSON; a null value writes a JSON null.
        value?.toJson()?.toString()?.let { writer?.jsonValue(it) } ?: writer?.nullValue()
    }

    override fun read(reader: JsonReader?): BarcodeScannerConfiguration? {
        return reader?.let {
            if (it.peek() == JsonToken.NULL) {
                it.nextNull()
                return null
            }
            // Reads the whole current value as a Gson tree and re-parses its text with org.json; a
            // value that is not an object makes asJsonObject throw.
            BarcodeScannerConfiguration(JSONObject(JsonParser.parseReader(it).asJsonObject.toString()))
        }
    }
}
