/*
 * Gson factory that gives custom adapters only for the ImageFilterType and OcrLanguage enums; for
 * any other type, enum or not, it returns null so Gson uses its other adapters.
 */
package io.gallero.sdk_wrapper.document.json_helpers

import app.ocr.OcrLanguage
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import io.gallero.sdk.process.ImageFilterType

class SBDGenericEnumTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson?, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        return if (!rawType.isEnum) {
            null
        } else {
            when (rawType) {
                ImageFilterType::class.java -> SBDLegacyImageFilterTypeAdapter(rawType)
                OcrLanguage::class.java -> SBDOcrLanguageTypeAdapter(rawType)
                else -> null
            } as TypeAdapter<T>?
        }
    }

}
