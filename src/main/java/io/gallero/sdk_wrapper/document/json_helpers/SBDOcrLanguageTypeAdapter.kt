/*
 * Maps OcrLanguage values to and from a language-tag string on top of the generic enum adapter.
 * Writing uses the language's first languageTags entry, falling back to ocrBlobLanguageTag.
 * Reading looks the tag up and throws DecodingError when nothing matches.
 */
package io.gallero.sdk_wrapper.document.json_helpers

import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.json_helpers.SBGenericEnumTypeAdapter
import app.ocr.OcrLanguage
import app.ocr.OcrLanguageLookup

class SBDOcrLanguageTypeAdapter<T : Any>(enumClass: Class<in T>) : SBGenericEnumTypeAdapter<T>(enumClass) {

    override fun modifyEnumValueToWrite(value: T?) = (value as? OcrLanguage)?.run {
        languageTags.firstOrNull() ?: ocrBlobLanguageTag
    }

    override fun readNonEmptyEnumValue(enumValue: String): T? {
        return (OcrLanguageLookup.findByLanguageTag(enumValue) as? T?) ?:
                throw SBWrapperError.DecodingError("Language from $enumValue")
    }
}
