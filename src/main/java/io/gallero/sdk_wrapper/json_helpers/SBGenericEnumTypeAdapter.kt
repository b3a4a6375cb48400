/*
 * Base Gson adapter for enum-like types: read turns a JSON string into a constant through the
 * class's static valueOf, and write emits whatever string the subclass's modifyEnumValueToWrite
 * returns.
 */
package io.gallero.sdk_wrapper.json_helpers

import com.google.gson.TypeAdapter

import com.google.gson.JsonParseException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import io.gallero.sdk_wrapper.exceptions.SBWrapperError

import java.io.IOException

abstract class SBGenericEnumTypeAdapter<T>(private val enumClass: Class<in T>): TypeAdapter<T>() {
    @Throws(JsonParseException::class)
    override fun read(reader: JsonReader?): T? {
        val enumValue: String? = if (reader?.peek() != JsonToken.NULL) {
            reader?.nextString()
        } else {
            reader.nextNull()
            null
        }
        // JSON null, a null reader and blank text such as "  " all yield null without calling
        // valueOf.
        return if (enumValue.isNullOrBlank()) null else readNonEmptyEnumValue(enumValue)
    }

    open fun readNonEmptyEnumValue(enumValue: String): T? {
        return try {
            @Suppress("UNCHECKED_CAST")
            enumClass.getMethod("valueOf", String::class.java).invoke(null, enumValue) as T
        } catch (e: Throwable) {
            // Any reflection or lookup failure, such as an unknown name, becomes a DecodingError
            // naming the class.
            throw SBWrapperError.DecodingError("${enumClass.simpleName}. ${e.message}")
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: T?) {
        if (out == null) return
        // A null from modifyEnumValueToWrite writes JSON null.
        modifyEnumValueToWrite(value)?.also {
            out.value(it)
        } ?: run {
            out.nullValue()
        }
    }

    abstract fun modifyEnumValueToWrite(value: T?): String?
}
