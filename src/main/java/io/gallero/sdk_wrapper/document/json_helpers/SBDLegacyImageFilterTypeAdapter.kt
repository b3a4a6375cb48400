/*
 * Enum adapter for ImageFilterType that keeps short legacy names: COLOR_ENHANCED is written as
 * "COLOR" and PURE_GRAYSCALE as "PURE_GRAY", and read maps those names back; other values use
 * toString when written and valueOf when read.
 */
package io.gallero.sdk_wrapper.document.json_helpers

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk_wrapper.json_helpers.SBGenericEnumTypeAdapter

internal class SBDLegacyImageFilterTypeAdapter<T>(enumClass: Class<in T>) : SBGenericEnumTypeAdapter<T>(enumClass) {
    override fun modifyEnumValueToWrite(value: T?): String? {
        return when (value) {
            ImageFilterType.COLOR_ENHANCED -> "COLOR"
            ImageFilterType.PURE_GRAYSCALE -> "PURE_GRAY"
            else -> value?.toString()
        }
    }

    override fun read(reader: JsonReader?): T? {
        val stringValue = reader?.run {
            if (peek() == JsonToken.NULL) {
                nextNull()
                // A JSON null becomes an empty string, so it reads as NONE below, as does a null
                // reader.
                null ?: ""
            } else
                nextString()
        }
        // A name that matches no constant makes valueOf throw IllegalArgumentException.
        return when {
            stringValue == null || stringValue.isBlank() -> ImageFilterType.NONE as T
            stringValue == "COLOR" -> ImageFilterType.COLOR_ENHANCED as? T
            stringValue == "PURE_GRAY" -> ImageFilterType.PURE_GRAYSCALE as? T
            else -> ImageFilterType.valueOf(stringValue) as? T
        }
    }
}
