/*
 * Holds whether a success beep plays and which BeepStyle it uses, and converts these between a
 * string-keyed map, a JSONObject and an Android Parcel. JSON input is flattened through toMap into
 * the map constructor, and writeToParcel and CREATOR must handle the fields in the same order.
 */
package io.gallero.sdk.ui_v2.common

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject
import app.ui.style.BeepStyle

data class Sound(
    var successBeepEnabled: Boolean = true,
    var soundType: BeepStyle = BeepStyle.MODERN_BEEP
) : Parcelable {
    /**
     * A missing key falls back to the default. A key that is present but holds null or a value of
     * another type makes the cast throw. An unknown style name makes valueOf throw
     * IllegalArgumentException.
     */
    constructor(source: Map<String, Any?>) : this(
        successBeepEnabled = if (source.containsKey("successBeepEnabled")) source["successBeepEnabled"] as Boolean else true,
        soundType = if (source.containsKey("soundType")) BeepStyle.valueOf(source["soundType"] as String) else BeepStyle.MODERN_BEEP
    )

    constructor(json: JSONObject) : this(toMap(json))

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sound> = object : Parcelable.Creator<Sound> {
            override fun createFromParcel(parcel: Parcel) = Sound(
                parcel.readInt() != 0,
                BeepStyle.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<Sound>(size)
        }

        @JvmStatic
        fun default() = Sound()
    }

    override fun describeContents() = 0


    fun clone() = Sound(successBeepEnabled, soundType)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (successBeepEnabled) 1 else 0)
        dest.writeString(soundType.name)
    }

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) =
        JSONObject().apply {
            put("successBeepEnabled", successBeepEnabled)
            put("soundType", soundType.toJson())
        }
}
