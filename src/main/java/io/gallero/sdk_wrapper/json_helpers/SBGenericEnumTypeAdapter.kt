package io.gallero.sdk_wrapper.json_helpers

import com.google.gson.TypeAdapter

import f8.a_2
import f8.b_2
import f8.c_2

import io.gallero.sdk_wrapper.exceptions.SBWrapperError

import java.io.IOException

/**
 * Base adapter mapping enum constants to JSON strings; subclasses choose the text written for each
 * value.
 */
abstract class SBGenericEnumTypeAdapter<T>(private val enumClass: Class<in T>): TypeAdapter<T>() {
    @Throws(c_2::class)
    override fun read(reader: a_2?): T? {
        // token code 9 marks a JSON null
        val enumValue: String? = if (reader?.Z() != 9) {
            reader?.U()
        } else {
            reader?.i0()
            null
        }
        // A null reader, JSON null or blank text all read as null, so readNonEmptyEnumValue always
        // receives non-blank text.
        return if (enumValue.isNullOrBlank()) null else readNonEmptyEnumValue(enumValue)
    }

    open fun readNonEmptyEnumValue(enumValue: String): T? {
        return try {
            @Suppress("UNCHECKED_CAST")
            enumClass.getMethod("valueOf", String::class.java).invoke(null, enumValue) as T
        } catch (e: Throwable) {
            // Unknown names and reflection failures both become DecodingError prefixed with the
            // enum's simple name.
            throw SBWrapperError.DecodingError("${enumClass.simpleName}. ${e.message}")
        }
    }

    @Throws(IOException::class)
    override fun write(out: b_2?, value: T?) {
        if (out == null) return
        // A null result from modifyEnumValueToWrite takes the out.t() branch instead.
        modifyEnumValueToWrite(value)?.also {
            out.J(it)
        } ?: run {
            out.t()
        }
    }

    abstract fun modifyEnumValueToWrite(value: T?): String?
}
