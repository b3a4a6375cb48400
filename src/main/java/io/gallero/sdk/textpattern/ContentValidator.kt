package io.gallero.sdk.textpattern

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Decides which recognized text the text pattern scanner accepts.
 */
sealed class ContentValidator : Parcelable {

    abstract val _type: String

    abstract fun clone(): ContentValidator

    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    companion object {
        /**
         * Picks the subclass by the "_type" value that its toJson writes.
         */
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): ContentValidator = when (source["_type"]) {
            "DefaultContentValidator" -> DefaultContentValidator(source)
            "PatternContentValidator" -> PatternContentValidator(source)
            else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
        }
    }
}
