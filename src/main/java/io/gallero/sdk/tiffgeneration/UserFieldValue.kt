/*
 * Roots a closed family of user field values, each able to deep-copy itself and to write JSON
 * carrying a _type tag. The companion's invoke reads that tag from a map, such as the output of
 * JSONObject.toMap, and builds the matching subclass. The named factories build each kind
 * directly.
 */
package io.gallero.sdk.tiffgeneration

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * User defined user field value.
 */
public sealed class UserFieldValue : Parcelable {
    public abstract val _type: String
    public abstract fun deepCopy(): UserFieldValue

    public abstract fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default()
    ): JSONObject

    public companion object {
        /**
         * Dispatch depends on the exact tag strings that each subclass's toJson writes. A missing
         * or unknown _type throws IllegalArgumentException with the value in its message, for
         * example "Unknown child class name: null".
         */
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): UserFieldValue =
            when (source["_type"]) {
               "UserFieldIntValue" -> UserFieldIntValue(source)
               "UserFieldStringValue" -> UserFieldStringValue(source)
               "UserFieldDoubleValue" -> UserFieldDoubleValue(source)
               else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
            }

        @JvmStatic
        public fun userFieldIntValue(value: Int): UserFieldIntValue = UserFieldIntValue(value = value)
        @JvmStatic
        public fun userFieldStringValue(value: String): UserFieldStringValue =
            UserFieldStringValue(value = value)
        @JvmStatic
        public fun userFieldDoubleValue(value: Double): UserFieldDoubleValue =
            UserFieldDoubleValue(value = value)
    }

}
