package io.gallero.sdk_wrapper.document.json_helpers

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.gallero.common.toMap
import io.gallero.sdk.tiffgeneration.UserFieldValue
import org.json.JSONObject
import com.google.gson.JsonParser

internal class SBDUserFieldValueTypeAdapter : TypeAdapter<UserFieldValue>() {

    override fun write(writer: JsonWriter?, value: UserFieldValue?) {
        // The value's JSON is written as one string value; a null value becomes JSON null.
        value?.let { it.toJson() }
            ?.let { writer?.value(it.toString()) }
            ?: run {
                writer?.nullValue()
            }
    }

    override fun read(reader: JsonReader?): UserFieldValue? {
        reader?.let {
            // Advance reader past the null value
            if (it.peek() == JsonToken.NULL) {
                it.nextNull()
                return null
            }

            // A string value is parsed as an org.json JSONObject directly; otherwise the Gson tree
            // is re-parsed as one, so that toMap can supply the map the UserFieldValue constructor takes.
            val json = if (it.peek() == JsonToken.STRING) JSONObject(it.nextString())
                else JSONObject(JsonParser.parseReader(reader).asJsonObject.toString())
            return UserFieldValue(json.toMap())
        }
        return null
    }
}
