package io.gallero.sdk.ui_v2.common

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Sealed, so every subclass lives in this package and module, and a when over its subclasses needs
 * no else branch.
 */
public sealed class FinderStyle : Parcelable {

    /**
    * Creates a deep clone of this object.
    */
    public abstract fun clone(): FinderStyle


    /**
    * Type name written to JSON under "_type".
    */
    public abstract val _type: String

    /** Creates a JSON object for this instance. */
    @Throws(JSONException::class)
    public abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    /**
     * The factories return default-configured instances. invoke lets callers write
     * FinderStyle(map), delegating to FinderStyles.fromMap.
     */
    public companion object {
        /** Creates an FinderStrokedStyle instance using standard configuration. */
        @JvmStatic
        public fun finderStrokedStyle(): FinderStrokedStyle {
            return FinderStrokedStyle.default()
        }

        /** Creates an FinderCorneredStyle instance using standard configuration. */
        @JvmStatic
        public fun finderCorneredStyle(): FinderCorneredStyle {
            return FinderCorneredStyle.default()
        }

        /**
         * Creates an instance from a map.
         */
        @JvmStatic
        operator fun invoke(json: Map<String, Any?>): FinderStyle = app.ui.style.FinderStyles.fromMap(json)
    }
}

/** Builds the subclass that "_type" names; an unknown or missing type throws. */
private fun Map<String, Any?>.toFinderStyle(): FinderStyle = when (this["_type"]) {
    "FinderCorneredStyle" -> FinderCorneredStyle(this)
    "FinderStrokedStyle" -> FinderStrokedStyle(this)
    else -> throw IllegalArgumentException("Unknown child class name: ${this["_type"]}")
}
