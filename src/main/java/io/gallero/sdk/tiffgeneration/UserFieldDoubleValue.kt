/*
 * Wraps a Double as one kind of UserFieldValue, with conversions to and from maps, JSONObject and
 * Parcel.
 */
package io.gallero.sdk.tiffgeneration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

data class UserFieldDoubleValue(
  var value: Double
) : UserFieldValue(), Parcelable {

    override val _type: String = "UserFieldDoubleValue"

    /**
     * Any Number is accepted and widened, so an integer 3 in the map becomes 3.0.
     */
    constructor(source: Map<String, Any?>) : this(
        value = (source.getValue("value") as Number).toDouble()
    )

    constructor(json: JSONObject) : this(json.toMap())

    override fun deepCopy(): UserFieldDoubleValue {
        return UserFieldDoubleValue(value = value)
    }

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        // The JSON carries the subtype name next to the value, using the same string as _type.
        json.put("_type", "UserFieldDoubleValue")
        json.put("value", value)
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the double is written here. The subtype is recorded when the value is written with
        // writeParcelable, as UserField does.
        dest.writeDouble(value)
    }

    companion object CREATOR : Parcelable.Creator<UserFieldDoubleValue> {
        override fun createFromParcel(source: Parcel): UserFieldDoubleValue {
            return UserFieldDoubleValue(
              value = source.readDouble()
            )
        }

        override fun newArray(size: Int): Array<UserFieldDoubleValue?> {
            return arrayOfNulls(size)
        }
    }
}
