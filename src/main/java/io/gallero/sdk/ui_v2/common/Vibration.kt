/*
 * Holds a single on/off vibration flag that is false by default, and converts it from a map or
 * JSONObject, to a JSONObject under the key "enabled", and to and from an Android Parcel.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public data class Vibration(
    /** Whether the vibration is on */
    var enabled: Boolean = false,
) : Parcelable {

    public constructor(source: Map<String, Any?>): this(
        enabled = source.enabledFrom(),
    )

    public constructor(source: JSONObject) : this(
        source.toMap(),
    )

    public fun clone(): Vibration = Vibration(enabled)

    /**
     * config is accepted but not used here; the output holds only the "enabled" key.
     */
    public fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default(),
    ): JSONObject = JSONObject().also { json ->
        json.put("enabled", enabled)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.run {
            // Stored as 1 or 0; createFromParcel reads any nonzero int back as true.
            writeInt(if (enabled) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Vibration> =
            object : Parcelable.Creator<Vibration> {
                override fun createFromParcel(parcel: Parcel): Vibration =
                    Vibration(parcel.readInt() != 0)

                override fun newArray(size: Int): Array<Vibration?> = arrayOfNulls(size)
            }

        @JvmStatic
        public fun default(): Vibration =
            Vibration()

        // Takes the value from the map if the key is present, else the default value
        private fun Map<String, Any?>.enabledFrom(): Boolean = if (containsKey("enabled")) {
            get("enabled") as Boolean
        } else {
            // A missing key leaves vibration off, while a present key with a non-Boolean value,
            // null included, fails the cast.
            false
        }
    }
}
