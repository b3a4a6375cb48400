/*
 * Models the choice of intro image for document data extraction as a sealed type. A map is handed
 * to IntroImageFactory to build a variant, and three static helpers construct the no-image,
 * default-image and custom-image variants directly.
 */
package io.gallero.sdk.ui_v2.documentdata.configuration

import android.os.Parcelable
import introimage.IntroImageFactory
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

sealed class DocumentDataExtractorIntroImage : Parcelable {

    companion object {

        @JvmStatic
        operator fun invoke(map: Map<String, Any?>): DocumentDataExtractorIntroImage {
            return IntroImageFactory.fromMap(map)
        }

        @JvmStatic
        fun documentDataIntroNoImage(): DocumentDataIntroNoImage = DocumentDataIntroNoImage()

        @JvmStatic
        fun documentDataIntroDefaultImage(): DocumentDataIntroDefaultImage = DocumentDataIntroDefaultImage()

        @JvmStatic
        fun documentDataIntroCustomImage(uri: String): DocumentDataIntroCustomImage = DocumentDataIntroCustomImage(uri)
    }

    /**
     * Each subclass supplies its own type value.
     */
    abstract val _type: String

    abstract fun clone(): DocumentDataExtractorIntroImage

    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject
}
